/*
 * Abstract subtype of ya.c_2 with no members; its class object is passed to eb.j_2 in
 * XChaCha20Poly1305ProtoSerialization.
 */
package crypto;

public abstract class XChaCha20Poly1305Key extends ya.c_2 {
}
