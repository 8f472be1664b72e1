package parser;

import action.CopyPushAction;
import action.DismissAction;
import action.PushAction;
import java.util.HashMap;
import org.json.JSONObject;
import push.internal.ActionTypeMap;

/** Kind 10 reads a notification action: its "name" (or an "m_" alias of it) gives the type. */
public final class ActionParser {
    public final int kind;

    public ActionParser(int kind) {
        this.kind = kind;
    }

    /** Null when the action has no name. */
    public PushAction parseAction(JSONObject json) {
        String name = json.optString("name", "");
        if (name.isEmpty()) {
            return null;
        }
        Object alias = ((HashMap<?, ?>) ActionTypeMap.actionTypeMap).get(name);
        String type = alias != null ? (String) alias : name;
        if ("copy".equals(type)) {
            return new CopyPushAction(type, json, json.optString("value", ""));
        }
        if ("dismiss".equals(type)) {
            return new DismissAction(type, json);
        }
        return new PushAction(type, json);
    }
}
