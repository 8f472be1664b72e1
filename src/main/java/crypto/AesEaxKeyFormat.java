/*
 * Final subtype of ya.b_2 with no members; its class object is passed to eb.c_2 in
 * AesEaxProtoSerialization.
 */
package crypto;

public final class AesEaxKeyFormat extends ya.b_2 {
}
