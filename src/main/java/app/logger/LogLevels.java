/*
 * Maps level names to the integers used by the log adapters, and integers back to names. Lower
 * numbers are more severe: 0 means no logging, 1 is error, and so on up to 5 for verbose. This
 * matches LogUtils.writeLog, which sends 1 to Log.e and 5 to verbose chunked output. LogTask uses
 * levelToName to label entries and falls back to verbose for numbers not in the map.
 */
package app.logger;

import java.util.HashMap;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public abstract class LogLevels {

    public static final HashMap nameToLevel;

    public static final HashMap levelToName;

    static {
        Pair[] pairArr = new Pair[6];
        pairArr[0] = new Pair("no_log", Integer.valueOf(0));
        pairArr[1] = new Pair("error", Integer.valueOf(1));
        pairArr[2] = new Pair("warn", Integer.valueOf(2));
        pairArr[3] = new Pair("info", Integer.valueOf(3));
        pairArr[4] = new Pair("debug", Integer.valueOf(4));
        pairArr[5] = new Pair("verbose", Integer.valueOf(5));
        nameToLevel = MapsKt.hashMapOf(pairArr);
        pairArr = new Pair[6];
        pairArr[0] = new Pair(Integer.valueOf(0), "no_log");
        pairArr[1] = new Pair(Integer.valueOf(1), "error");
        pairArr[2] = new Pair(Integer.valueOf(2), "warn");
        pairArr[3] = new Pair(Integer.valueOf(3), "info");
        pairArr[4] = new Pair(Integer.valueOf(4), "debug");
        pairArr[5] = new Pair(Integer.valueOf(5), "verbose");
        levelToName = MapsKt.hashMapOf(pairArr);
    }

}
