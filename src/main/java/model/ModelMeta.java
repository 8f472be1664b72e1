package model;

/** The meta of a model that a session runs. */
public final class ModelMeta {
}
