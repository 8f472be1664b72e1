// Stand-in for the sign-in library's credential base type: what a user signs in with at a provider.
package credentials;

public abstract class Credential {
}
