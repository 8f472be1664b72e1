package com.google.android.gms.common.api;

import android.os.Looper;

import com.google.android.gms.common.api.internal.x_2;

/** An API client's settings: the status-to-exception mapper and the looper its callbacks run on. */
public final class l_2 {
    public final x_2 mapper;
    public final Looper looper;

    public l_2(x_2 mapper, Looper looper) {
        this.mapper = mapper;
        this.looper = looper;
    }
}
