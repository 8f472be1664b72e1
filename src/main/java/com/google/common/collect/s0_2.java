package com.google.common.collect;

import app.push.MapApi;

import registry.MarkerRegistry;

/** The marker registry of one map; a holds that map. */
public final class s0_2 extends MarkerRegistry {
    public final Object a;

    public s0_2(MapApi map) {
        this.a = map;
    }
}
