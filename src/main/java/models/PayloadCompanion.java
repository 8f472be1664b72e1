/*
 * Hands out the one PayloadSerializer.INSTANCE each time a serializer is requested.
 */
package models;

import kotlinx.serialization.KSerializer;

public final class PayloadCompanion {
    public final KSerializer serializer() {
        return PayloadSerializer.INSTANCE;
    }
}
