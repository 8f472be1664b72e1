package bridge;

import app.dispatch.PigeonMessageChannel;

/** A plugin's pigeon channel that replies are sent back on. */
public final class DatabaseHelper {
    public final PigeonMessageChannel channel;

    public DatabaseHelper(PigeonMessageChannel channel) {
        this.channel = channel;
    }
}
