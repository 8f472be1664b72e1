package models;

import codec.Serializer;

public final class AttributeCompanion {
    public final Serializer serializer() {
        return AttributeSerializer.INSTANCE;
    }
}
