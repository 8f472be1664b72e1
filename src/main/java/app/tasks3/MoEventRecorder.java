package app.tasks3;

import org.json.JSONObject;

/**
 * Merged class. Kind 0 is an instance's account meta (its app id); kind 4 tells whether an
 * event's payload marks it interactive; kind 2 carries a failure message, with which it fails to
 * construct.
 */
public final class MoEventRecorder implements construction.ObjectConstructor<Object> {
    public static final app.state.SharedState state = new app.state.SharedState();

    public final int kind;
    public final String appId;
    public final String tag;

    public MoEventRecorder(String value, int kind) {
        this.kind = kind;
        this.appId = kind == 0 ? value : null;
        this.tag = kind == 0 ? "Core_AccountMeta" : value;
    }

    public MoEventRecorder(int kind) {
        this(null, kind);
    }

    /** An event is interactive unless its attributes carry N_I_E = 1. */
    public boolean isInteractive(String summary) {
        try {
            JSONObject payload = new JSONObject(summary);
            Object attributes = payload.opt("EVENT_ATTRS");
            if (attributes instanceof String) {
                attributes = new JSONObject((String) attributes);
            }
            JSONObject source = attributes instanceof JSONObject ? (JSONObject) attributes : payload;
            return source.optInt("N_I_E", 0) != 1;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public Object construct() {
        throw new com.google.gson.q_2(tag);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MoEventRecorder && kind == ((MoEventRecorder) other).kind
                && java.util.Objects.equals(appId, ((MoEventRecorder) other).appId);
    }

    @Override
    public int hashCode() {
        return appId == null ? kind : appId.hashCode();
    }

    @Override
    public String toString() {
        return "AccountMeta(appId=" + appId + ')';
    }


    /** Records a card that reached the app: its delivery is tracked for the instance. */
    public static void recordCard(android.content.Context context, app.config2.SdkInstance sdkInstance, cards.Card card) {
        app.events.CoreSdkStatus.forInstance(sdkInstance).sdkHelper.trackCustomEvent(context, "MOE_CARD_DELIVERED",
                new app.tasks3.ModuleContext().add(card.cardId, "card_id"));
    }
}
