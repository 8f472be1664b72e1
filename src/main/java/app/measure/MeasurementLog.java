/*
 * Nine fixed channels, each printing at one Android priority: one error, three warning, one debug,
 * three verbose and one info. Channels that share a priority print identically.
 */
package app.measure;

import android.util.Log;

/** The measurement log's channels, by level. */
public final class MeasurementLog {
    public final LogChannel firstChannel = new LogChannel(Log.ERROR);
    public final LogChannel secondChannel = new LogChannel(Log.WARN);
    public final LogChannel secondChannelFlagged = new LogChannel(Log.WARN);
    public final LogChannel secondChannelAlternate = new LogChannel(Log.WARN);
    public final LogChannel fourthChannel = new LogChannel(Log.DEBUG);
    public final LogChannel fifthChannel = new LogChannel(Log.VERBOSE);
    public final LogChannel fifthChannelFlagged = new LogChannel(Log.VERBOSE);
    public final LogChannel fifthChannelAlternate = new LogChannel(Log.VERBOSE);
    public final LogChannel defaultChannel = new LogChannel(Log.INFO);
}
