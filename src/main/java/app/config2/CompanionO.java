/*
 * Returns InSessionAttributesSerializer.INSTANCE typed as a raw KSerializer.
 */
package app.config2;

public final class CompanionO{

    public final kotlinx.serialization.KSerializer serializer() {
        return InSessionAttributesSerializer.INSTANCE;
    }
}
