/*
 * Checks JsonMessageCodec.INSTANCE on both halves of a method channel exchange. A method call and
 * success or error envelopes survive an encode and decode, and malformed byte input is rejected
 * with IllegalArgumentException. Raw test input is turned into bytes with StringCodec.encode, so
 * the codec sees exactly the given text.
 */
package messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StringCodec;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonMessageCodecTest {
    private final JsonMessageCodec codec = JsonMessageCodec.INSTANCE;

    @Test
    public void methodCallAndEnvelopesRoundTrip() throws Exception {
        MethodCall call = codec.decodeMethodCall(
                codec.encodeMethodCall(new MethodCall("fetchMessages", Collections.singletonMap("appId", "A1"))));
        assertEquals("fetchMessages", call.method);
        // The arguments come back as a JSONObject, not the Map that was sent.
        assertEquals("A1", ((JSONObject) call.arguments).getString("appId"));
        // The int 42 is boxed to Integer, so this passes only when decoding yields an Integer
        // equal to 42.
        assertEquals(42, codec.decodeEnvelope(codec.encodeSuccessEnvelope(42)));
        assertNull(codec.decodeEnvelope(codec.encodeSuccessEnvelope(null)));
        // Runs once with a plain error envelope and once with one carrying details. A decoded
        // error surfaces as a thrown FlutterException holding the code, message and details.
        for (int details = 0; details < 2; details++) {
            try {
                codec.decodeEnvelope(details == 0 ? codec.encodeErrorEnvelope("E1", "bad")
                        : codec.encodeErrorEnvelopeWithDetails("E1", "bad", "more"));
                // Reached only if decoding an error envelope returned normally.
                fail();
            } catch (FlutterException e) {
                assertEquals("E1", e.code);
                assertEquals("bad", e.getMessage());
                assertEquals(details == 0 ? null : "more", e.details);
            }
        }
    }

    @Test
    public void malformedInputIsRejected() {
        // Each of these must fail with IllegalArgumentException; any other exception escapes the
        // catch and fails the test.
        String[] envelopes = {"[]", "[1, 2]", "[1, \"m\", null]", "{}"};
        for (String envelope : envelopes) {
            try {
                codec.decodeEnvelope(StringCodec.encode(envelope));
                fail(envelope);
            } catch (IllegalArgumentException expected) {
            }
        }
        // These are a non-string method, two JSON values in one message, an array, and an object
        // without a method.
        String[] calls = {"{\"method\": 1}", "{} {}", "[]", "{\"args\": 1}"};
        for (String call : calls) {
            try {
                codec.decodeMethodCall(StringCodec.encode(call));
                fail(call);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
