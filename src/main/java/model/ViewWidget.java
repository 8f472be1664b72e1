package model;

/** One widget of an in-app view, by its id. */
public final class ViewWidget {

    public final int id;

    public ViewWidget(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ViewWidget(id=" + id + ")";
    }
}
