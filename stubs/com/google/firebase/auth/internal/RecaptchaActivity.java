// Stand-in for the auth library's reCAPTCHA activity (a sign-in service, not rebuilt); c is the
// shared verification state that callers read.
package com.google.firebase.auth.internal;

import android.app.Activity;

public class RecaptchaActivity extends Activity {
    public static Object c;
}
