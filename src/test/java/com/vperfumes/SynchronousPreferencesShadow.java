package com.vperfumes;

import android.content.SharedPreferences;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Preference edits are written on the calling thread. Robolectric's apply() waits for every pending
 * write of the process, and its reset between tests clears those lists unlocked: an SDK task still
 * writing then can leave a write that never comes, and every later apply() waits for it for ever.
 */
@Implements(className = "android.app.SharedPreferencesImpl$EditorImpl", isInAndroidSdk = false)
public class SynchronousPreferencesShadow {
    @RealObject private Object realObject;

    @Implementation
    protected void apply() {
        ((SharedPreferences.Editor) realObject).commit();
    }
}
