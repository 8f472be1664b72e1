package app.engine;

import io.flutter.embedding.engine.FlutterJNI;

/** The engine's native bridge, handed to work that runs off the main thread. */
public final class EngineHandle {
    public final FlutterJNI jni;

    public EngineHandle(FlutterJNI jni) {
        this.jni = jni;
    }
}
