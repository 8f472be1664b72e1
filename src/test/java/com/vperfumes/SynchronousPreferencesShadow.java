package com.vperfumes;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Preference edits are written on the calling thread, one at a time. Robolectric's apply(), and a
 * commit() made while another write is in flight, go through a queue whose thread its reset between
 * tests ends: an SDK task still writing then waits for ever for a write that never comes. One write
 * at a time keeps every commit on its own thread.
 */
@Implements(className = "android.app.SharedPreferencesImpl$EditorImpl", isInAndroidSdk = false)
public class SynchronousPreferencesShadow {
    private static final Object WRITES = new Object();

    @RealObject private Object realObject;

    @Implementation
    protected void apply() {
        commit();
    }

    @Implementation
    protected boolean commit() {
        synchronized (WRITES) {
            return reflector(EditorReflector.class, realObject).commit();
        }
    }

    @ForType(className = "android.app.SharedPreferencesImpl$EditorImpl")
    interface EditorReflector {
        @Direct
        boolean commit();
    }
}
