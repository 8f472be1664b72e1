package app.dispatch;

import functions.MessageSupplier;

/** Log text of PigeonMessageChannel's app-open role: 0 on start, any other value on failure. */
public final class PigeonMessageSupplier implements MessageSupplier {
    public final int caseIndex;
    public final PigeonMessageChannel owner;

    public PigeonMessageSupplier(PigeonMessageChannel owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return this.caseIndex == 0 ? "InApp_9.1.1_AppOpenHandler onAppOpen() : Will sync meta if needed and show app-open in-apps"
                : "InApp_9.1.1_AppOpenHandler onAppOpen() : ";
    }
}
