package content;

import org.json.JSONObject;

/** One action button of a notification; actionData is the action as the payload gives it. */
public final class NotificationAction {
    public final String actionId;
    public final String title;
    public final JSONObject actionData;

    public NotificationAction(String actionId, String title, JSONObject actionData) {
        this.actionId = actionId;
        this.title = title;
        this.actionData = actionData;
    }
}
