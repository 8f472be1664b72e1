package app.loader;

/** The loaders known for each model. */
public interface LoaderRegistry {
}
