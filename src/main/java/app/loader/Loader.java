package app.loader;

/** Loads a model's data. */
public interface Loader {
}
