/*
 * Deferred log output for one Attribute, selected by the type code. Codes 0 to 2 return a
 * one-element list holding the attribute serialised under the Attribute label, and every other
 * code returns a plain notifier message string.
 */
package identity;

import kotlin.collections.CollectionsKt;
import app.config2.Attribute;
import functions.MessageSupplier;
import java.util.LinkedHashMap;
import app.logger.LogUtils;
import app.messaging.LogData;
import user.UserManager;

public final class UserAttributeLog implements MessageSupplier {
    public final int type;
    public final Attribute attribute;

    public UserAttributeLog(Attribute attribute, int type) {
        this.type = type;
        this.attribute = attribute;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        Attribute.Companion companion;
        int type = this.type;
        Attribute attribute = this.attribute;
        switch (type) {
            case 0:
                companion = Attribute.Companion;
                break;
            case 1:
                companion = Attribute.Companion;
                break;
            case 2:
                companion = Attribute.Companion;
                break;
            default:
                LinkedHashMap registry = UserManager.registry;
                return "Core_Notifier onUserAttributeTracked() : " + attribute;
        }
        // Reached only from codes 0, 1 and 2, which all pick the same Attribute serializer.
        return CollectionsKt.listOf(new LogData("Attribute", LogUtils.encodeValue(companion.serializer(), attribute)));
    }
}
