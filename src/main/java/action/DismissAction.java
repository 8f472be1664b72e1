/*
 * A push action with nothing beyond its type and payload.
 */
package action;

import org.json.JSONObject;

public final class DismissAction extends PushAction {
    public DismissAction(String actionType, JSONObject payload) {
        super(actionType, payload);
    }
}
