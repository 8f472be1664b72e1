/*
 * Builds log text for notification action handling on a CardController, selecting the handler name
 * by kind and appending the action.
 */
package notification.handler;

import action.DismissAction;
import action.PushAction;
import de.CardController;

public final class ActionLog implements functions.MessageSupplier {

    public final CardController context;
    public final int kind;
    public final PushAction action;
    
    public ActionLog(CardController context, PushAction action, int kind) {
    	this.kind = kind;
        this.context = context;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        PushAction action = this.action;
        CardController context = this.context;
        // Kinds 0 to 8 each name a separate handler, such as 4 for snooze and 7 for navigation.
        // Every other value, such as 9 or -1, is reported under trackAction.
        switch (kind) {
        	case 0: 
        	    return context.tag + " onActionPerformed() : " + action;
        	case 1: 
        	    return context.tag + " remindLaterAction() : Remind Later action: " + action;
        	case 2: 
        	    return context.tag + " copyAction() : Action: " + action;
        	case 3: 
        	    return context.tag + " callAction() : Action: " + action;
        	case 4: 
        	    return context.tag + " snoozeAction() : Action: " + action;
        	case 5: 
        	    return context.tag + " customAction() : Action: " + action;
        	case 6: 
        	    // Kind 6 requires the action to be a DismissAction; any other PushAction makes
        	    // this cast throw ClassCastException when the message is built.
        	    DismissAction dismissAction = (DismissAction) action;
        	    return context.tag + " dismissAction() : Dismissing notification with tag : " + 
        	    		(String) null;
        	case 7: 
        		return context.tag + " navigationAction() : Navigation action " + action;
        	case 8: 
        	    return context.tag + " shareAction() : Action: " + action;
        	default: 
        	    return context.tag + " trackAction() : Action: " + action;
		}
    }
}
