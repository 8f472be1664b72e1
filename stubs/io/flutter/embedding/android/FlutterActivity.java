// Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterActivity. The renderer is
// not rebuilt: the activity shows an empty frame and hands the engine it is given to
// configureFlutterEngine, where an app registers what it needs.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    public interface EngineProvider {
        FlutterEngine provideFlutterEngine();
    }

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        if (getApplication() instanceof EngineProvider) {
            flutterEngine = ((EngineProvider) getApplication()).provideFlutterEngine();
            configureFlutterEngine(flutterEngine);
        }
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
