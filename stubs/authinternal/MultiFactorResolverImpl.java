// Stand-in for the auth library's resolver of a sign-in that needs a second factor (a sign-in
// service, not rebuilt): the app it belongs to, the sign-in session and the user signing in.
package authinternal;

import auth.FactorResolver;

import com.google.firebase.auth.FirebaseUser;

public final class MultiFactorResolverImpl extends FactorResolver {
    public final String appName;
    public final Object session;
    public final FirebaseUser user;

    public MultiFactorResolverImpl(String appName, Object session, FirebaseUser user) {
        this.appName = appName;
        this.session = session;
        this.user = user;
    }
}
