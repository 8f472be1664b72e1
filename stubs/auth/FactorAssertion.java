// Stand-in for the auth library's proof of a second sign-in factor (a sign-in service, not rebuilt).
package auth;

public abstract class FactorAssertion {
}
