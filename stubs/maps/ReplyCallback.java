// Stand-in for the google_maps_flutter plugin's answer to a tile request: the Dart side's reply is
// the tile, or an error list of three; either way the waiting thread is released.
package maps;

import android.util.Log;

import app.dispatch.PigeonMessageChannel;

import java.util.List;

public class ReplyCallback implements PigeonMessageChannel.Reply {
    public final TileOverlayApi api;
    public final String channelName;

    public ReplyCallback(TileOverlayApi api, String channelName) {
        this.api = api;
        this.channelName = channelName;
    }

    @Override
    public void reply(Object reply) {
        if (reply instanceof List && ((List) reply).size() > 1) {
            Log.e("TileOverlayApi", "Error on " + channelName + ": " + ((List) reply).get(1));
        } else if (reply instanceof List && !((List) reply).isEmpty()) {
            api.tile = ((List) reply).get(0);
        } else {
            Log.e("TileOverlayApi", "Unable to establish connection on channel: '" + channelName + "'.");
        }
        api.done.countDown();
    }
}
