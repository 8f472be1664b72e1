/*
 * Carries either a user action or an app state, together with its attributes, to observers. kind
 * records which constructor was used, so toString can cast actionOrState back to the right enum
 * type.
 */
package core.notify;

import app.diagnostics.AppState;
import app.datamap.EventAttributes;
import user.UserActionResult;

/**
 * @Description 액션 또는 앱 상태를 관찰자에게 전달하는 데이터 객체.
 */
public final class DispatchData extends UserActionResult {
	public final Enum actionOrState;
    // 0: 액션 데이터, 1: 앱 상태 데이터
    public final int kind;

    public DispatchData(ActionType action, EventAttributes data) {
    	super(true, data);
        this.kind = 0;
        this.actionOrState = action;
    }

    public DispatchData(AppState state, EventAttributes data) {
    	super(true, data);
        this.kind = 1;
        this.actionOrState = state;
    }
    
    @Override
	public final String toString() {
        int kind = this.kind;
        EventAttributes data = this.attributes;
        boolean shouldHandleSync = this.isEnabled;
        Enum actionOrState = this.actionOrState;
        // Any kind other than 0 is printed as app-state data; for example, kind 1 gives
        // AppStateData(state=..., ...). Both branches print the same inherited flag, under
        // different labels.
        switch (kind) {
            case 0:
                return "ActionData(action=" + (ActionType) actionOrState + ", shouldHandleSync=" + shouldHandleSync + ", data=" + data + ")";
            default:
                return "AppStateData(state=" + (AppState) actionOrState + ", shouldHandleAsync=" + shouldHandleSync + ", data=" + data + ")";
        }
    }
}
