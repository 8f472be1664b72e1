package widgetmodel;

import inapp.component.InAppComponent;

/** One widget of a campaign's view: its id and the component it draws. */
public final class WidgetData {

    public final int id;

    public final InAppComponent component;

    public WidgetData(int id, InAppComponent component) {
        this.id = id;
        this.component = component;
    }

    @Override
    public String toString() {
        return "WidgetData(id=" + id + ", component=" + component + ")";
    }
}
