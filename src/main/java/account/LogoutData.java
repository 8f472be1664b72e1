/*
 * Holds an account meta recorder as its payload, with a toString that prints that meta.
 */
package account;

import app.tasks3.MoEventRecorder;

import base.BaseHolder;

public final class LogoutData extends BaseHolder {
    public final int variant;

    public LogoutData(MoEventRecorder accountMeta) {
        super(accountMeta);
        this.variant = 1;
    }

    @Override
    public final String toString() {
        // The only constructor sets variant to 1, so case 1 always runs.
        switch (this.variant) {
            case 1:
                return "LogoutData(accountMeta=" + ((MoEventRecorder) this.payload) + ")";
            default:
                return super.toString();
        }
    }
}
