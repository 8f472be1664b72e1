package inapp;

import inapp.component.InAppComponent;

/**
 * One widget of an in-app campaign's layout: its id, its kind and the component it shows.
 */
public final class InAppWidget {

    public final int id;

    public final WidgetType type;

    public final InAppComponent component;

    public InAppWidget(int id, WidgetType type, InAppComponent component) {
        this.id = id;
        this.type = type;
        this.component = component;
    }

    @Override
    public String toString() {
        return "InAppWidget(id=" + id + ", type=" + type + ", component=" + component + ")";
    }
}
