/*
 * Builds log text for the click, dismissal, clear-data and intent-flag steps of a push-to-in-app
 * handler, with kind choosing the step.
 */
package notification.handler;

import inapp.PushToInAppHandler;

public final class DismissLog implements functions.MessageSupplier {

    public final PushToInAppHandler context;
    public final int kind;
    
	public DismissLog(PushToInAppHandler context, int kind) {
		this.kind = kind;
		this.context = context;
	}
    
	@Override
	public final Object invoke() {
    	int kind = this.kind;
    	PushToInAppHandler context = this.context;
        // Kinds 0 and 3 give the same text. Values with no case, including 2 and 5 to 9, all fall
        // through to the getClickIntentFlags wording.
        switch (kind) {
        	case 0:
        		return context.tag + " dismissNotificationAfterClick() : ";
        	case 1:
        		return context.tag + " dismissNotificationAfterClick() : Notification dismiss is disabled, will not dismiss";
        	case 3:
        		return context.tag + " dismissNotificationAfterClick() : ";
        	case 4:
        		return context.tag + " onClick() : ";
        	case 10:
        		return context.tag + " clearData() : Clearing data";
        	case 11:
        		return context.tag + " clearData() : ";
        	default:
        		return context.tag + " getClickIntentFlags() : ";
		}
    }
}
