package serialization;

import cards3.LogMessageSupplier;

import lazyinit.LazyValue;

import providers.AdvertisingIdProvider;

public abstract class UserSessionSerializers {
    /**
     * Created once, on first access, then shared.
     */
    public static final LazyValue serializer = AdvertisingIdProvider.createLazy(new LogMessageSupplier(23));
}
