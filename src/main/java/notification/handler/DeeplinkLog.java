/*
 * Builds log text for deep link handling, pairing the campaign context's tag with a Uri.
 */
package notification.handler;

import android.net.Uri;
import app.events.CampaignMeta;

public final class DeeplinkLog implements functions.MessageSupplier {

    public final CampaignMeta context;
    public final Uri uri;
    public final int kind;
    
	public DeeplinkLog(CampaignMeta context, Uri uri, int kind) {
		this.kind = kind;
		this.context = context;
		this.uri = uri;
	}
    
	@Override
	public final Object invoke() {
    	int kind = this.kind;
    	Uri uri = this.uri;
    	CampaignMeta context = this.context;
        // Kind 0 means deeplink inflation; any other kind reports non-default click handling. A
        // null uri prints as "null".
        switch (kind) {
        	case 0:
        		return context.tag + " inflateDeeplink() : Url: " + uri;
        	default:
        		return context.tag + " handleNonDefaultClickAction() : Uri: " + uri;
		}
    }
}
