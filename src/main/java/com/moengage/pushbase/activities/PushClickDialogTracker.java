package com.moengage.pushbase.activities;

/** Opened by a remind-later action; the action handler shows its picker over it. */
public class PushClickDialogTracker extends PushTracker {
}
