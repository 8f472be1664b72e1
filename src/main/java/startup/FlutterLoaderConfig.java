package startup;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.ExecutorService;

/** What the Flutter loader's start uses: the engine's native bridge, its executor and its library folder. */
public final class FlutterLoaderConfig {
    public final FlutterJNI flutterJNI;
    public final ExecutorService executor;
    public Object libraryDir;

    public FlutterLoaderConfig(FlutterJNI flutterJNI, ExecutorService executor) {
        this.flutterJNI = flutterJNI;
        this.executor = executor;
    }
}
