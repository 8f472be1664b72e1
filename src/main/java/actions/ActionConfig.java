package actions;

import app.action.Action;

/** An action that carries nothing but its type, such as a dismiss. */
public final class ActionConfig extends Action {

    public ActionConfig(ActionType actionType) {
        super(actionType);
    }
}
