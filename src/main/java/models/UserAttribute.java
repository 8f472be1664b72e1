/*
 * Value record of one attribute, holding its name, value, type and instanceMeta. Equality and
 * hashing cover all four fields.
 */
package models;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtils;

public final class UserAttribute {
    public final DefaultDataCenterHolder instanceMeta;
    public final String name;
    public final Object value;
    public final AttributeType type;

    /**
     * Nothing is checked here, so a null field is accepted but will break hashCode later.
     */
    public UserAttribute(DefaultDataCenterHolder instanceMeta, String name, Object value, AttributeType type) {
        this.instanceMeta = instanceMeta;
        this.name = name;
        this.value = value;
        this.type = type;
    }

    @Override public boolean equals(final Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof UserAttribute)) {
            return false;
        }
        UserAttribute userAttributeModel = (UserAttribute) obj;
        if(!Intrinsics.areEqual(this.instanceMeta, userAttributeModel.instanceMeta)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.name, userAttributeModel.name)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.value, userAttributeModel.value)) {
            return false;
        } else return this.type == userAttributeModel.type;
    }

    @Override public String toString() {
        return "UserAttribute(instanceMeta=" + this.instanceMeta + ", name=" + this.name + ", value=" + this.value + ", type=" + this.type + ')';
    }

    /**
     * This requires non-null instanceMeta, value and type, since hashCode is called on each
     * directly. The name's part goes through StringUtils.addHash, seeded with instanceMeta's hash
     * times 31. That result plus value's hash is multiplied by 31, and type's hash is added last.
     */
    @Override public int hashCode() {
        return this.type.hashCode() + ((this.value.hashCode() + StringUtils.addHash(this.name, this.instanceMeta.hashCode() * 31, 31)) * 31);
    }
}
