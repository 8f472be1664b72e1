package app.logs;

import app.collections.MapBuilder;
import app.collections.Pair2;

import java.util.Map;

public abstract class SdkNameMap {
    /**
     * Holds a single entry mapping "moe-android-sdk" to "moeSdk". There is no entry for any other
     * key.
     */
    public static final Map sdkNameMap = MapBuilder.mapOf(new Pair2("moe-android-sdk", "moeSdk"));
}
