/*
 * Value record pairing an event name with its properties and instanceMeta. Equality and hashing
 * cover all three fields.
 */
package models;

import app.tasks3.ModuleContext;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtils;

public final class Datapoint {
    public final DefaultDataCenterHolder instanceMeta;
    public final ModuleContext properties;
    public final String eventName;

    public Datapoint(DefaultDataCenterHolder instanceMeta, String eventName, ModuleContext properties) {
        this.instanceMeta = instanceMeta;
        this.eventName = eventName;
        this.properties = properties;
    }

    /**
     * Intrinsics.areEqual accepts nulls, so two datapoints with null fields in the same places
     * compare equal.
     */
    @Override public boolean equals(final Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof Datapoint)) {
            return false;
        }
        Datapoint datapoint = (Datapoint) obj;
        if(!Intrinsics.areEqual(this.instanceMeta, datapoint.instanceMeta)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.eventName, datapoint.eventName)) {
            return false;
        } else return Intrinsics.areEqual(this.properties, datapoint.properties);
    }

    @Override public String toString() {
        return "Datapoint(instanceMeta=" + this.instanceMeta + ", eventName=" + this.eventName + ", properties=" + this.properties + ')';
    }

    /**
     * This calls hashCode on instanceMeta and properties directly, so both must be non-null to
     * hash, even though equals accepts nulls. The name's part goes through StringUtils.addHash,
     * seeded with instanceMeta's hash times 31.
     */
    @Override public int hashCode() {
        return this.properties.hashCode() + StringUtils.addHash(this.eventName, this.instanceMeta.hashCode() * 31, 31);
    }
}
