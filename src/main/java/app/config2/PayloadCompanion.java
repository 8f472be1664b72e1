/*
 * Delegates to Attribute.Companion and returns whatever serializer that companion provides.
 */
package app.config2;

public final class PayloadCompanion{

    /**
     * Returns Attribute's generated serializer.
     */
    public final kotlinx.serialization.KSerializer serializer() {
        return Attribute.Companion.serializer();
    }
}
