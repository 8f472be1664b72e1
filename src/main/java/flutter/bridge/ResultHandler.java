/*
 * Handler that, for any message delivered on its looper, posts the fixed success value given at
 * construction to the owner's event sink; that sink must be non-null at that moment.
 */
package flutter.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ResultHandler extends Handler {

	public final ChannelState owner;
	public final boolean success;

	public ResultHandler(ChannelState owner, Looper looper, boolean success) {
		super(looper);
		this.owner = owner;
		this.success = success;
	}

	@Override
	public final void handleMessage(Message message) {
		owner.eventSink.success(success);
	}
}
