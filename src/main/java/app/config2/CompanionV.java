/*
 * Returns ModuleInfoSerializer.INSTANCE typed as a raw KSerializer.
 */
package app.config2;

public final class CompanionV{

    public final kotlinx.serialization.KSerializer serializer(){
        return ModuleInfoSerializer.INSTANCE;
    }
}
