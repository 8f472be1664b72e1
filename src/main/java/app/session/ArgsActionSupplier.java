/*
 * Holds up to three objects, a flag and a selector, and on invoke() picks one of three actions by
 * the selector. Case 0 tells a listener that a card sync finished and returns Unit, case 1 builds
 * a storage-encryption log line, and any other selector builds a file-download log line. The
 * fields are typed Object, so each branch casts them to the types its caller passed, and a
 * mismatch throws ClassCastException only when invoke() runs.
 */
package app.session;

import app.cards.MarshallingHelper;

import app.util2.MessageJoiner;

import cards.SyncCompleteData;

import crypto.BitmapRequest;

import encryption.EncryptionState;
import encryption.EncryptionVersion;

import sdk.SdkUtils;

import execution.ExecutionType;

import kotlin.Unit;

import listeners.Listener;

import app.config2.SdkInstance;

import functions.MessageSupplier;

public final class ArgsActionSupplier implements MessageSupplier {
    /**
     * Chooses the branch in invoke(); the four-argument constructor fixes it at 2, which lands in
     * the default branch.
     */
    public final int selector;
    public final Object $context;
    public final boolean $params;
    public final Object $payload;
    public final Object $status;

    public ArgsActionSupplier(Object first, Object second, Enum third, boolean z, int i) {
        this.selector = i;
        this.$context = first;
        this.$payload = second;
        this.$status = third;
        this.$params = z;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                ((Listener) this.$context).onComplete(new SyncCompleteData(SdkUtils.getAccountMeta((SdkInstance) ((SyncQueue) this.$payload).source), (ExecutionType) this.$status, this.$params));
                return Unit.INSTANCE;
            case 1:
                return ((MarshallingHelper) this.$context).tag + " setUpStorage(): Storage encryption: saved storageEncryptionState : " + ((EncryptionState) this.$payload) + ", sharedPrefEncryptionVersion = " + ((EncryptionVersion) this.$status) + ", shouldEncryptStorage: " + this.$params;
            default:
                return MessageJoiner.join(new StringBuilder().append((String) ((BitmapRequest) this.$context).tag).append(" downloadAndSaveFiles() : isDownloadSuccess: ,").append(this.$params).append("  file: "), (String) this.$payload, ", fileUrl: ", (String) this.$status);
        }
    }

    public ArgsActionSupplier(BitmapRequest bitmapRequest, boolean z, String str, String str2) {
        this.selector = 2;
        this.$context = bitmapRequest;
        this.$params = z;
        this.$payload = str;
        this.$status = str2;
    }
}
