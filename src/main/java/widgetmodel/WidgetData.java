package widgetmodel;

import java.util.Collections;
import java.util.List;

import app.action.Action;
import inapp.component.InAppComponent;

/** One widget of a campaign's view: its id, the component it draws and the actions a click on it runs. */
public final class WidgetData {

    public final int id;

    public final InAppComponent component;

    public final List<Action> actions;

    public WidgetData(int id, InAppComponent component) {
        this(id, component, Collections.emptyList());
    }

    public WidgetData(int id, InAppComponent component, List<Action> actions) {
        this.id = id;
        this.component = component;
        this.actions = actions;
    }

    @Override
    public String toString() {
        return "WidgetData(id=" + id + ", component=" + component + ", actions=" + actions + ")";
    }
}
