/*
 * Formats a prefix, key and value, all fixed at construction, into one log line; the variant field
 * is switched on, but both branches return identical text.
 */
package app.core.logs;

import functions.MessageSupplier;

public final class KeyValueLogMessage implements MessageSupplier {
    public final int variant;
    public final String key;
    public final String prefix;
    public final Object value;

    public KeyValueLogMessage(int variant, Object value, String prefix, String key) {
        this.variant = variant;
        this.prefix = prefix;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Object value = this.value;
        String key = this.key;
        String prefix = this.prefix;
        switch (variant) {
            case 0:
                // Example: prefix "Sync", key "id" and value 7 give "Sync [ id = 7 ]"; a null
                // field prints as "null".
                return prefix + " [ " + key + " = " + value + " ]";
            default:
                return prefix + " [ " + key + " = " + value + " ]";
        }
    }
}
