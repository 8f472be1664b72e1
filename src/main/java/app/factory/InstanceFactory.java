package app.factory;

import app.provider.InstanceProvider;

/** Provides an instance, made by the factory. */
public interface InstanceFactory extends InstanceProvider {
}
