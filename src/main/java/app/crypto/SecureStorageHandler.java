/*
 * Answers method-channel calls from the Flutter side by reading and writing string values in a
 * private preferences file. Each value is encrypted with an AesGcmCipher and stored as Base64
 * without line breaks. Reads reverse the steps: Base64-decode, decrypt, then decode as UTF-8. Any
 * exception during a call goes back to the caller as an error result rather than being thrown.
 */
package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The secure-storage plugin's method handler: values are kept in preferences, encrypted with
 * AES/GCM under a key that the RSA key pair wraps.
 */
public final class SecureStorageHandler implements MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "plugins.it_nomads.com/flutter_secure_storage";

    public final SharedPreferences preferences;
    public final DefaultDataCenterHolder cipher;

    public SecureStorageHandler(Context context) {
        // Values live in a different preferences file from the wrapped key, so deleteAll clears
        // the values but keeps the key.
        preferences = context.getSharedPreferences("SecureStorage", Context.MODE_PRIVATE);
        cipher = new AesGcmCipher(context, RsaCipherSpec.RSA_ECB_OAEPwithSHA_256andMGF1Padding);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            String key = call.argument("key");
            switch (call.method) {
                case "write":
                    // A missing value makes this line throw, and the catch turns that into an
                    // error result.
                    byte[] value = ((String) call.argument("value")).getBytes(StandardCharsets.UTF_8);
                    preferences.edit().putString(key, Base64.encodeToString(cipher.encrypt(value), Base64.NO_WRAP)).apply();
                    result.success(null);
                    break;
                case "read":
                    String stored = preferences.getString(key, null);
                    // A key that is not stored reads as null rather than an error.
                    result.success(stored == null ? null : decode(stored));
                    break;
                case "delete":
                    preferences.edit().remove(key).apply();
                    result.success(null);
                    break;
                case "readAll":
                    Map<String, String> all = new HashMap<>();
                    // Every entry in the file is decrypted, so a single entry that fails to
                    // decrypt turns the whole readAll into an error.
                    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                        all.put(entry.getKey(), decode((String) entry.getValue()));
                    }
                    result.success(all);
                    break;
                case "containsKey":
                    result.success(preferences.contains(key));
                    break;
                case "deleteAll":
                    preferences.edit().clear().apply();
                    result.success(null);
                    break;
                default:
                    result.notImplemented();
            }
        } catch (Exception e) {
            // The method name goes in the message slot and the exception text in the details.
            result.error("Exception encountered", call.method, e.toString());
        }
    }

    private String decode(String stored) throws Exception {
        return new String(cipher.decrypt(Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
