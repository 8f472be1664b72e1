package core.model;

import org.json.JSONObject;

/** A tracked event as the trigger evaluator matches it: its name and its attributes. */
public final class TriggerAttribute {
    public final String eventName;
    public final JSONObject attributeValue;

    public TriggerAttribute(String eventName, JSONObject attributeValue) {
        this.eventName = eventName;
        this.attributeValue = attributeValue;
    }

    @Override
    public String toString() {
        return "TriggerAttribute(eventName=" + eventName + ", attributeValue=" + attributeValue + ")";
    }
}
