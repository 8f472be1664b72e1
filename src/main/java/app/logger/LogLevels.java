package app.logger;

import java.util.HashMap;

import lang.Pair2;

import collections.MapHelpers;

public abstract class LogLevels {

    /**
     * The two maps mirror each other, and a higher number means more detail. LogTask stores any
     * level missing from levelToName as "verbose".
     */
    public static final HashMap nameToLevel;

    public static final HashMap levelToName;

    static {
        Pair2[] pairArr = new Pair2[6];
        pairArr[0] = new Pair2("no_log", Integer.valueOf(0));
        pairArr[1] = new Pair2("error", Integer.valueOf(1));
        pairArr[2] = new Pair2("warn", Integer.valueOf(2));
        pairArr[3] = new Pair2("info", Integer.valueOf(3));
        pairArr[4] = new Pair2("debug", Integer.valueOf(4));
        pairArr[5] = new Pair2("verbose", Integer.valueOf(5));
        nameToLevel = MapHelpers.hashMapOf(pairArr);
        pairArr = new Pair2[6];
        pairArr[0] = new Pair2(Integer.valueOf(0), "no_log");
        pairArr[1] = new Pair2(Integer.valueOf(1), "error");
        pairArr[2] = new Pair2(Integer.valueOf(2), "warn");
        pairArr[3] = new Pair2(Integer.valueOf(3), "info");
        pairArr[4] = new Pair2(Integer.valueOf(4), "debug");
        pairArr[5] = new Pair2(Integer.valueOf(5), "verbose");
        levelToName = MapHelpers.hashMapOf(pairArr);
    }

}
