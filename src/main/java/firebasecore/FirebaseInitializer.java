package firebasecore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The Firebase core plugin's host side: initialises apps for the Dart side and remembers their measurement ids. */
public class FirebaseInitializer {
    public static final HashMap<String, Object> apps = new HashMap<>();
    public static final Map<String, String> measurementIds = new HashMap<>();

    public final Context context;

    public FirebaseInitializer(Context context) {
        this.context = context;
    }
}
