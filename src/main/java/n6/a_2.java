package n6;

import app.adapter.c0_2;

import m6.w_2;

/** Loads URLs, with the cache of models it is given. */
public final class a_2 implements w_2 {
    public final c0_2 modelCache;

    public a_2(c0_2 modelCache) {
        this.modelCache = modelCache;
    }
}
