package app.webview;

import app.maps.MapsPigeonCodec;

import io.flutter.plugin.common.BinaryMessenger;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The Dart side's instance manager, reached through the messenger. */
public final class InstanceManagerApi {
    /** Messages to the instance manager are in the standard message format. */
    public static final Lazy codec = LazyKt.lazy(MapsPigeonCodec::new);

    public final BinaryMessenger messenger;

    public InstanceManagerApi(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
