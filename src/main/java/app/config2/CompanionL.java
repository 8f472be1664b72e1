/*
 * Returns EventSerializer.INSTANCE typed as a raw KSerializer.
 */
package app.config2;

public final class CompanionL{

    public final kotlinx.serialization.KSerializer serializer() {
        return EventSerializer.INSTANCE;
    }
}
