package common;

import callbacks.SelfHandledListener;

import listeners.CampaignListener;

/**
 * Answers a self-handled listener with no campaign: kind 16 a single-campaign listener, kind 17 a
 * many-campaigns listener.
 */
public final class LogRunnable implements Runnable {

    public final Object listener;

    public final int kind;

    public LogRunnable(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 16) {
            ((SelfHandledListener) listener).onEvent(null);
        } else {
            ((CampaignListener) listener).onCampaignsAvailable(null);
        }
    }
}
