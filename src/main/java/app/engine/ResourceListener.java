package app.engine;

/** Told when a resource is released. */
public interface ResourceListener {
}
