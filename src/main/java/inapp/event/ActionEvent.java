package inapp.event;

import actions.ActionType;

/** An action taken on an in-app widget. */
public final class ActionEvent {
    public final ActionType type;

    public ActionEvent(ActionType type) {
        this.type = type;
    }
}
