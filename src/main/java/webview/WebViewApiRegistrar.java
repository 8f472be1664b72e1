package webview;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The webview plugin's FlutterAssetManager API: the app's assets, listed by folder and looked up
 * by the name the Dart side gives them. The registrar (apiHost) keeps the manager under its id.
 */
public class WebViewApiRegistrar {
    public final WebViewApiHost apiHost;
    public final Context context;

    public WebViewApiRegistrar(WebViewApiHost apiHost, Context context) {
        this.apiHost = apiHost;
        this.context = context;
    }

    /** Handler 0 makes the manager under the Dart side's id, 1 lists a folder, 2 gives an asset's path. */
    public Object call(int id, List<Object> args) throws IOException {
        switch (id) {
            case 0:
                apiHost.addDartCreatedInstance(context.getAssets(), ((Number) args.get(0)).longValue());
                return null;
            case 1:
                String[] names = ((AssetManager) args.get(0)).list((String) args.get(1));
                return names == null ? new ArrayList<String>() : Arrays.asList(names);
            default:
                return "flutter_assets/" + args.get(1);
        }
    }
}
