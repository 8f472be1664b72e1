/*
 * Holds a batch JSON object together with lists of dropped and batched events, compared and hashed
 * field by field.
 */
package app.meta;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BatchCreationMeta {

    public final JSONObject batch;

    public final List droppedEvents;

    public final List batchedEvents;

    /**
     * Only batch may be null; hashCode maps a null batch to 0 but calls hashCode on both lists, so
     * they must be non-null.
     */
    public BatchCreationMeta(final JSONObject jSONObject, final ArrayList arrayList, final List list) {
        this.batch = jSONObject;
        this.droppedEvents = arrayList;
        this.batchedEvents = list;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BatchCreationMeta)) {
            return false;
        }
        final BatchCreationMeta batchCreationMeta = (BatchCreationMeta) object;
        // JSONObject does not override equals, so two batches match only when they are the same
        // instance.
        if (!Intrinsics.areEqual(batch, batchCreationMeta.batch)) {
            return false;
        }
        if (!Intrinsics.areEqual(droppedEvents, batchCreationMeta.droppedEvents)) {
            return false;
        }
        if (Intrinsics.areEqual(batchedEvents, batchCreationMeta.batchedEvents)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final JSONObject jSONObject = batch;
        // Example: null batch and two empty lists (each hashing to 1) give ((0*31)+1)*31+1 = 32.
        int i = (jSONObject == null ? 0 : jSONObject.hashCode()) * 31;
        int i2 = (droppedEvents.hashCode() + i) * 31;
        return batchedEvents.hashCode() + i2;
    }

    @Override
    public final String toString() {
        return "BatchCreationMeta(batch=" + batch + ", droppedEvents=" + droppedEvents + ", batchedEvents=" + batchedEvents + ")";
    }
}
