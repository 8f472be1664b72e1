package app.datastore;

import debugger.DebuggerViewModelFactory;

import functions.MessageSupplier;

/** Log texts of several owners; kind picks the owner and the step. */
public final class LazyInitializer implements MessageSupplier {
    public final Object owner;
    public final int kind;

    public LazyInitializer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 15) {
            return ((DebuggerViewModelFactory) owner).tag + " create(): ";
        }
        return owner.getClass().getSimpleName() + " getSuppressedCampaigns(): ";
    }
}
