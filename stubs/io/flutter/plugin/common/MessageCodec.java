// Stand-in for the Flutter engine's io.flutter.plugin.common.MessageCodec: the marker that a
// codec turns channel messages into bytes and back.
package io.flutter.plugin.common;

public interface MessageCodec {
}
