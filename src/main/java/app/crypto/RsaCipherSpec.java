/*
 * Each constant holds a factory whose newInstance() returns a new Cipher for one RSA
 * transformation, together with an integer code, mirroring the AES spec enum.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public enum RsaCipherSpec {

   RSA_ECB_PKCS1Padding(new RsaCipherFactory() {
      @Override public Cipher newInstance() throws NoSuchAlgorithmException, NoSuchPaddingException {
         return Cipher.getInstance("RSA/ECB/PKCS1Padding");
      }
   }, 1),

   RSA_ECB_OAEPwithSHA_256andMGF1Padding(new RsaCipherFactory() {
      @Override public Cipher newInstance() throws NoSuchAlgorithmException, NoSuchPaddingException {
         // The transformation string, not the constant name, selects the algorithm, and its
         // spelling differs from the constant's.
         return Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
      }
   }, 23);

   RsaCipherSpec(RsaCipherFactory factory, int code) {
      this.factory = factory;
      this.code = code;
   }

   public final RsaCipherFactory factory;
   public final int code;
}
