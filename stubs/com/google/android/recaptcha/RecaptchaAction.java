// Stand-in for the reCAPTCHA library's action (an anti-abuse service of sign-in; no registry
// serves the library, and it is not rebuilt): the name of what the user is doing.
package com.google.android.recaptcha;

public final class RecaptchaAction {
    public final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }
}
