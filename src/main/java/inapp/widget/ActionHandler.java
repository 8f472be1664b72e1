package inapp.widget;

import inapp.event.ActionEvent;

/** Told of the actions taken on an in-app widget. */
public interface ActionHandler {
    void onAction(ActionEvent event);
}
