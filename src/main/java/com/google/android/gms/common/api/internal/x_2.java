package com.google.android.gms.common.api.internal;

/** Maps a failed API call's status to the exception handed to the caller. */
public interface x_2 {
}
