package contracts;

/** A part of the SDK that a module exposes to the app. */
public interface Component {
}
