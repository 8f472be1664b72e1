/*
 * Exercises SecureStorageHandler's write, read, readAll, containsKey, delete and deleteAll under
 * Robolectric. The first test calls onMethodCall directly, and the second goes through a
 * MethodChannel bound to the app's Flutter engine. Each test first registers the
 * AndroidKeyStoreStandIn security provider. It then checks that values round-trip, are not kept as
 * plaintext in the handler's preferences, are seen by a second handler on the same context, and
 * are gone after delete or deleteAll.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.security.Security;
import java.util.HashMap;
import java.util.Map;

import keystore.AndroidKeyStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageHandlerTest {

    /**
     * Sends one call and returns what success received; a HashMap is used because key and value
     * may be null, which Map.of rejects. The result is read straight after onMethodCall, so an
     * answer given later comes back as null, and an error or notImplemented fails the test.
     */
    private static Object call(SecureStorageHandler handler, String method, String key, String value) {
        Map<String, Object> args = new HashMap<>();
        args.put("key", key);
        args.put("value", value);
        Object[] out = new Object[1];
        handler.onMethodCall(new MethodCall(method, args), new MethodChannel.Result() {
            @Override public void success(Object result) { out[0] = result; }
            @Override public void error(String code, String message, Object details) { throw new AssertionError(details); }
            @Override public void notImplemented() { throw new AssertionError(method); }
        });
        return out[0];
    }

    @Test
    public void valueWrittenReadsBackAndIsStoredEncrypted() {
        Security.addProvider(new AndroidKeyStoreStandIn());
        Context context = RuntimeEnvironment.getApplication();
        SecureStorageHandler handler = new SecureStorageHandler(context);
        call(handler, "write", "token", "s3cret value");

        String stored = handler.preferences.getString("token", null);
        assertFalse(stored.contains("s3cret"));
        assertEquals("s3cret value", call(handler, "read", "token", null));
        // a new handler unwraps the stored AES key instead of making another
        SecureStorageHandler again = new SecureStorageHandler(context);
        assertEquals(Map.of("token", "s3cret value"), call(again, "readAll", null, null));

        // Deleting through the second handler and then reading through the first shows that both
        // act on the same stored data.
        call(again, "delete", "token", null);
        assertNull(call(handler, "read", "token", null));
    }

    @Test
    public void containsKeyAnswersTrueUntilDeleteAllEmptiesTheStore() {
        Security.addProvider(new AndroidKeyStoreStandIn());
        Context context = RuntimeEnvironment.getApplication();
        MethodChannel channel = new MethodChannel(((FlutterActivity.EngineProvider) context).provideFlutterEngine().getDartSide(),
                SecureStorageHandler.CHANNEL);
        Object[] answer = new Object[1];
        // Keeps only the latest answer, so each assertion reads the reply to the call just before
        // it; this holds only while replies arrive synchronously.
        MethodChannel.Result keep = new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = result; }
            @Override public void error(String code, String message, Object details) { throw new AssertionError(details); }
            @Override public void notImplemented() { throw new AssertionError(); }
        };
        channel.invokeMethod("write", Map.of("key", "a", "value", "1"), keep);
        channel.invokeMethod("write", Map.of("key", "b", "value", "2"), keep);
        channel.invokeMethod("containsKey", Map.of("key", "a"), keep);
        assertTrue((Boolean) answer[0]);

        channel.invokeMethod("deleteAll", Map.of(), keep);
        channel.invokeMethod("containsKey", Map.of("key", "a"), keep);
        assertFalse((Boolean) answer[0]);
        channel.invokeMethod("readAll", Map.of(), keep);
        assertEquals(Map.of(), answer[0]);
    }
}
