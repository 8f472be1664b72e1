package userstate;

import app.datamap.EventAttributes;

import user.UserActionResult;

/**
 * A user state change with its attributes, handed to each user-state observer.
 */
public final class SessionData extends UserActionResult {
    public final UserState state;

    public SessionData(UserState state, boolean isEnabled, EventAttributes attributes) {
        super(isEnabled, attributes);
        this.state = state;
    }

    @Override
    public final String toString() {
        return "UserStateData(state=" + state + ", shouldHandleAsync=" + isEnabled + ", data=" + attributes + ")";
    }
}
