// Stand-in for the maps SDK's initializer, which loads the map renderer from Google Play services.
// No renderer is loaded here: it answers at once with the renderer asked for (1 legacy, 2 latest),
// and with the latest when none was asked for (0).
package mapsinit;

import android.content.Context;

import java.util.function.IntConsumer;

public final class MapsSdkInitializer {
    private MapsSdkInitializer() {
    }

    public static void initialize(Context context, int preferredRenderer, IntConsumer onInitialized) {
        onInitialized.accept(preferredRenderer == 1 ? 1 : 2);
    }
}
