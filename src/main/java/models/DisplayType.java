package models;

/** A view's display setting as the campaign names it; a view whose setting is off is not created. */
public final class DisplayType {

    public final String id;

    public DisplayType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "DisplayType(id=" + id + ")";
    }
}
