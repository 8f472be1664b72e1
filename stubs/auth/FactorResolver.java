// Stand-in for the auth library's resolver of a sign-in that needs a second factor (a sign-in
// service, not rebuilt).
package auth;

public abstract class FactorResolver {
}
