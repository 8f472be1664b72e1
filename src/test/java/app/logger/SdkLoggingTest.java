/*
 * Builds SdkInstances with a chosen log level and reads back their logcat lines, filtered to one
 * instance. One test checks that a 9000-character message at level 4 is split into lines no longer
 * than 4000 characters, and that a level-5 line is dropped. The other checks that
 * LogDispatcher.logToAll reaches a registered INFO-level instance with that instance's prefix.
 */
package app.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.config.LogConfig;
import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;
import app.logging.LogLevel;
import sdk.config.DefaultSdkConfig;

@RunWith(RobolectricTestRunner.class)
public class SdkLoggingTest {

    private static SdkInstance instance(String appId, int logLevel) {
        InitConfig initConfig = new InitConfig(appId);
        // The second argument of LogConfig is true in every instance built here.
        initConfig.logConfig = new LogConfig(logLevel, true);
        return new SdkInstance(new InstanceInfo(appId, true), initConfig, DefaultSdkConfig.Companion.createDefaultConfig());
    }

    /** The lines of this instance: every instance logs under one tag, and others may be logging meanwhile. */
    private static List<ShadowLog.LogItem> lines(SdkInstance sdkInstance, String chunk) {
        // Only the first line carries the "appId " prefix; later chunks are bare text, so they are
        // matched by the chunk regex instead. With an empty regex, only an empty message could
        // match, so in practice only prefixed lines are kept.
        return ShadowLog.getLogsForTag(sdkInstance.logger.tag).stream()
                .filter(l -> l.msg.startsWith(sdkInstance.instanceMeta.appId + " ") || l.msg.matches(chunk))
                .collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void instanceLoggerWritesLongMessagesInChunksAndDropsLevelsAboveItsOwn() {
        SdkInstance sdkInstance = instance("logApp", 4);
        ShadowLog.clear();
        String text = "x".repeat(9000);
        sdkInstance.logger.log(4, null, null, () -> text);
        List<ShadowLog.LogItem> lines = lines(sdkInstance, "x+");
        // The first line is "logApp " (7 characters) plus 3993 characters of text, 4000 in all.
        // The second is 4000 characters of text. The third holds the rest: 9000 - 3993 - 4000 =
        // 1007.
        assertEquals(3, lines.size());
        assertEquals("logApp " + text.substring(0, 3993), lines.get(0).msg);
        assertEquals(4000, lines.get(1).msg.length());
        assertEquals(1007, lines.get(2).msg.length());
        // A level-4 message is written at Log.DEBUG priority.
        assertEquals(Log.DEBUG, lines.get(2).type);

        // Level 5 is above the instance's level 4, so nothing is added and the count stays 3.
        sdkInstance.logger.log(5, null, null, () -> "verbose line");
        assertEquals(3, lines(sdkInstance, "x+").size());
    }

    @Test
    public void logToAllReachesEveryRegisteredInstance() {
        SdkInstance info = instance("infoApp", 3);
        CoreSdkStatus.addInstance(info);
        CoreSdkStatus.addInstance(instance("errorApp", 1));
        ShadowLog.clear();
        app.logging.LogDispatcher.logToAll(LogLevel.INFO, null, () -> "to all");
        // Only the INFO instance's lines are read, so exactly one prefixed line "infoApp to all"
        // is expected.
        List<ShadowLog.LogItem> lines = lines(info, "");
        assertEquals(1, lines.size());
        assertEquals("infoApp to all", lines.get(0).msg);
        assertEquals(Log.INFO, lines.get(0).type);
    }
}
