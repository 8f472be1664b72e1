/*
 * Runnable that hands a stored UserDeletionData to an EventRecorderCallback when run, so the
 * delivery happens on whatever thread executes it.
 */
package app.userdeletion;

import account2.UserDeletionData;

import z5.EventRecorderCallback;

public final class DeletionRunnable implements Runnable {
    public final int variant;
    public final EventRecorderCallback handler;
    public final UserDeletionData response;

    public DeletionRunnable(EventRecorderCallback handler, UserDeletionData response, int variant) {
        this.variant = variant;
        this.handler = handler;
        this.response = response;
    }

    /**
     * Both branches call deliverResult with the same response, so the variant does not change what
     * is delivered.
     */
    @Override
    public final void run() {
        int i = this.variant;
        UserDeletionData userDeletionData = this.response;
        EventRecorderCallback defaultDataCenterHolder = this.handler;
        switch (i) {
            case 0:
                defaultDataCenterHolder.deliverResult(userDeletionData);
                return;
            default:
                defaultDataCenterHolder.deliverResult(userDeletionData);
                return;
        }
    }
}
