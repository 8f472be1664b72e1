/*
 * Declares a final subtype of ya.b_2 that adds no members of its own.
 */
package crypto;

public final class AesGcmKeyFormat extends ya.b_2 {
}
