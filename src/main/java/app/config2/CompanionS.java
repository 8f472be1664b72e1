/*
 * Returns IntegrationMetaSerializer.INSTANCE typed as a raw KSerializer.
 */
package app.config2;

public final class CompanionS{

    public final kotlinx.serialization.KSerializer serializer(){
        return IntegrationMetaSerializer.INSTANCE;
    }
}
