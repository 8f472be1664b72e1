// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodCodec: how method calls and
// their result envelopes are turned into bytes for a channel; only the members this project uses.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MethodCodec {

    ByteBuffer encodeMethodCall(MethodCall methodCall);

    MethodCall decodeMethodCall(ByteBuffer methodCall);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage);

    ByteBuffer encodeErrorEnvelopeWithDetails(String errorCode, String errorMessage, Object errorDetails);

    /** Returns the result of a success envelope; an error envelope is thrown as FlutterException. */
    Object decodeEnvelope(ByteBuffer envelope);
}
