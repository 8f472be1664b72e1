/*
 * A push action that also carries the text to copy, kept beside the raw payload it came from.
 */
package action;

import org.json.JSONObject;

public final class CopyPushAction extends PushAction {
    public final String textToCopy;

    public CopyPushAction(String actionType, JSONObject payload, String textToCopy) {
        super(actionType, payload);
        this.textToCopy = textToCopy;
    }
}
