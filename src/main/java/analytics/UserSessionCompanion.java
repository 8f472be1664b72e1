package analytics;

import serializers.TypeSerializer;

public final class UserSessionCompanion {
    /**
     * Returns the one shared TrafficSourceSerializer instance on every call.
     */
    public final TypeSerializer serializer() {
        return TrafficSourceSerializer.instance;
    }
}
