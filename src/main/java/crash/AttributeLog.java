/*
 * Builds a log line for attribute lookups only when it is invoked. The line is the helper's tag,
 * then the lookup step's name, then the attribute key passed in. caseIndex 0 and 1 pick specific
 * texts, and any other value, negatives included, gives the cache-check text.
 */
package crash;

import functions.MessageSupplier;
public final class AttributeLog implements MessageSupplier {
    public final int caseIndex;
    public final StorageHelper helper;
    public final String key;

    public AttributeLog(StorageHelper storageHelper, String str, int index) {
        this.caseIndex = index;
        this.helper = storageHelper;
        this.key = str;
    }

    @Override // bo.MessageSupplier
    public final Object invoke() {
        int index = this.caseIndex;
        String str = this.key;
        StorageHelper storageHelper = this.helper;
        switch (index) {
            case 0:
                return storageHelper.tag + " getDeviceAttributeByName() : Attribute Name: " + str;
            case 1:
                return storageHelper.tag + " getAttributeByName() : Attribute name: " + str;
            default:
                return storageHelper.tag + " isAttributePresentInCache() : Checking if Attribute is present in cache: " + str;
        }
    }
}
