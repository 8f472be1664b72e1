package callbacks;

/** Told of what the component that holds it observes. */
public interface Callback {
}
