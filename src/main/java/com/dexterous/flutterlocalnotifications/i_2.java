package com.dexterous.flutterlocalnotifications;

/** Told how a notification permission request ended. */
public interface i_2 {
    /** The request was answered; granted tells whether permission was given. */
    void j(boolean granted);

    /** The request was not made because another one is still waiting for its answer. */
    void n();
}
