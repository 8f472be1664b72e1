/*
 * Builds log text for notification click redirection. Kinds 0 to 4 name steps of
 * onHandleRedirection, and higher kinds name handleNonDefaultClickAction.
 */
package notification.handler;

import app.events.CampaignMeta;

public final class RedirectionLog implements functions.MessageSupplier {

    public final CampaignMeta context;
    public final int kind;
    
    public RedirectionLog(CampaignMeta context, int kind) {
    	this.kind = kind;
        this.context = context;
    }
    
    @Override
    public final Object invoke() {
    	CampaignMeta context = this.context;
        // Kinds 5 and 7 differ only by a trailing period. Kind 4 yields a bare onHandleRedirection
        // prefix, and any value above 8 or below 0 yields a bare handleNonDefaultClickAction
        // prefix.
        switch (kind) {
        	case 0:
        	    return context.tag + " onHandleRedirection() : Will redirect user";
        	case 1:
        	    return context.tag + " onHandleRedirection() : Processing default notification click";
        	case 2:
        	    return context.tag + " onHandleRedirection() : Will inflate deeplink";
        	case 3:
        	    return context.tag + " onHandleRedirection() : building back-stack";
        	case 4:
        	    return context.tag + " onHandleRedirection() : ";
        	case 5:
        	    return context.tag + " handleNonDefaultClickAction() : Not a valid action";
        	case 6:
        	    return context.tag + " handleNonDefaultClickAction() : Web View Disabled";
        	case 7:
        	    return context.tag + " handleNonDefaultClickAction() : Not a valid action.";
        	case 8:
        	    return context.tag + " handleNonDefaultClickAction() : synthesizing back-stack";
        	default:
        		return context.tag + " handleNonDefaultClickAction() : ";
		}
    }
}
