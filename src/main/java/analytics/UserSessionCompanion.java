/*
 * Returns the shared TrafficSourceSerializer instance as the serializer.
 */
package analytics;

import kotlinx.serialization.KSerializer;

public final class UserSessionCompanion {
    public final KSerializer serializer() {
        return TrafficSourceSerializer.instance;
    }
}
