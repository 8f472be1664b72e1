/*
 * Builds one JSON array element from a SyncDataProvider with kotlinx.serialization builders,
 * shaped as an object holding unique_ids and card_ids arrays. Kind selects the step, and each step
 * creates the next builder with the same provider: kind 0 fills a new object with kind 1 and
 * appends it, and kind 1 adds two arrays, filled by kind 2 and by any other kind.
 */
package app.cards2;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonArrayBuilder;
import kotlinx.serialization.json.JsonObjectBuilder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.JsonElementBuildersKt;

import requests.SyncDataProvider;

import kotlin.Unit;

import java.util.Set;

public final class JsonBodyBuilder implements Function1 {
    public final int kind;
    public final SyncDataProvider dataProvider;

    public JsonBodyBuilder(SyncDataProvider syncDataProvider, int i) {
        this.kind = i;
        this.dataProvider = syncDataProvider;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                JsonArrayBuilder jsonArrayBuilder = (JsonArrayBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonArrayBuilder, "$this$putJsonArray");
                SyncDataProvider syncDataProvider = this.dataProvider;
                JsonBodyBuilder jsonBodyBuilder = new JsonBodyBuilder(syncDataProvider, 1);
                JsonObjectBuilder jsonObjectBuilder = new JsonObjectBuilder();
                // The object is filled before build(), so the element added to the array already
                // holds both arrays.
                jsonBodyBuilder.invoke(jsonObjectBuilder);
                JsonObject build = jsonObjectBuilder.build();
                jsonArrayBuilder.add(build);
                return Unit.INSTANCE;
            case 1:
                JsonObjectBuilder jsonObjectBuilder2 = (JsonObjectBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonObjectBuilder2, "$this$addJsonObject");
                JsonElementBuildersKt.putJsonArray(jsonObjectBuilder2, "unique_ids", new JsonBodyBuilder(this.dataProvider, 2));
                JsonElementBuildersKt.putJsonArray(jsonObjectBuilder2, "card_ids", new JsonBodyBuilder(this.dataProvider, 3));
                return Unit.INSTANCE;
            case 2:
                JsonArrayBuilder jsonArrayBuilder4 = (JsonArrayBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonArrayBuilder4, "$this$putJsonArray");
                // unique_ids always holds exactly one entry, the provider's uniqueId.
                JsonElementBuildersKt.add(jsonArrayBuilder4, this.dataProvider.uniqueId);
                return Unit.INSTANCE;
            default:
                JsonArrayBuilder jsonArrayBuilder5 = (JsonArrayBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonArrayBuilder5, "$this$putJsonArray");
                // cardIds must be a Set of Strings; entries follow the set's iteration order, and
                // an empty set gives an empty card_ids array.
                for (Object cardId : (Set) this.dataProvider.cardIds) {
                    JsonElementBuildersKt.add(jsonArrayBuilder5, (String) cardId);
                }
                return Unit.INSTANCE;
        }
    }
}
