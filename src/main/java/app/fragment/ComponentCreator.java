package app.fragment;

/** Creates a component. */
public interface ComponentCreator {
    Object create();
}
