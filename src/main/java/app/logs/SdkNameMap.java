/*
 * Holds a read-only, one-entry map from an SDK identifier to its short name.
 */
package app.logs;

import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.Map;

public abstract class SdkNameMap {
    public static final Map sdkNameMap = MapsKt.mapOf(new Pair("moe-android-sdk", "moeSdk"));
}
