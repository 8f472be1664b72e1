// Stand-in for the sign-in service's hub activity (a sign-in service is not rebuilt): a plain
// activity, so that code naming it compiles and runs.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

public class SignInHubActivity extends Activity {
}
