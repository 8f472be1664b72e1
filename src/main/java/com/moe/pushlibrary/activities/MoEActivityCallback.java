/*
 * Builds a log message about a MoEActivity only when invoke() runs: selectors 0 to 3 each call a
 * different static message method on MoEActivity, and every other selector calls
 * MoEActivity$onCreate$4.errorMessage. Every case passes the stored activity as the only argument.
 */
package com.moe.pushlibrary.activities;

import functions.MessageSupplier;

/** Supplies a log message for {@link MoEActivity}, chosen by the selector. */
public final class MoEActivityCallback implements MessageSupplier {
    public final int selector;
    public final MoEActivity activity;

    public MoEActivityCallback(MoEActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return MoEActivity.createdMessage(activity);
            case 1:
                return MoEActivity.redirectMessage(activity);
            case 2:
                return MoEActivity.intentMessage(activity);
            case 3:
                return MoEActivity.finishMessage(activity);
            default:
                return MoEActivity$onCreate$4.errorMessage(activity);
        }
    }
}
