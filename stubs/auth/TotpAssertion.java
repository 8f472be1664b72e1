// Stand-in for the auth library's TOTP second factor (a sign-in service, not rebuilt).
package auth;

public final class TotpAssertion extends FactorAssertion {
}
