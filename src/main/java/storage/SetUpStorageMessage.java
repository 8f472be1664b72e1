/*
 * Deferred log-text supplier for a MarshallingHelper's storage setup. The index chosen at
 * construction selects the message, and invoke() prefixes the helper's tag, read at call time, to
 * a label from setUpStorage, onStorageEncryptionEnabled or storeCurrentState.
 */
package storage;

import app.cards.MarshallingHelper;

import text.StringUtils;

import functions.MessageSupplier;
public final class SetUpStorageMessage implements MessageSupplier {
    public final int index;

    public final MarshallingHelper owner;

    public SetUpStorageMessage(MarshallingHelper marshallingHelper, int n) {
        this.index = n;
        this.owner = marshallingHelper;
    }

    public Object invoke() {
        int i = this.index;
        MarshallingHelper marshallingHelper = this.owner;
        // Indices 0 through 5 describe setUpStorage stages, from start through encryption changes
        // and preference migration to completion, and 6 covers onStorageEncryptionEnabled.
        switch (i) {
            case 0:
                return StringUtils.appendTagged(new StringBuilder(), marshallingHelper.tag, " setUpStorage(): ");
            case 1:
                return StringUtils.appendTagged(new StringBuilder(), marshallingHelper.tag, " setUpStorage(): disabling storage encryption ");
            case 2:
                return StringUtils.appendTagged(new StringBuilder(), marshallingHelper.tag, " setUpStorage(): enabling storage encryption ");
            case 3:
                return StringUtils.appendTagged(new StringBuilder(), marshallingHelper.tag, " setUpStorage(): migrating shared pref ");
            case 4:
                return StringUtils.appendTagged(new StringBuilder(), marshallingHelper.tag, " setUpStorage(): storage setup completed ");
            case 5:
                return StringUtils.appendTagged(new StringBuilder(), marshallingHelper.tag, " setUpStorage() ");
            case 6:
                return StringUtils.appendTagged(new StringBuilder(), marshallingHelper.tag, " onStorageEncryptionEnabled() : Storage Encryption is enabled, will encrypt stored data");
        }
        // Every other index, such as 7 or -1, gives the storeCurrentState() text.
        return StringUtils.appendTagged(new StringBuilder(), marshallingHelper.tag, " storeCurrentState(): ");
    }
}
