/*
 * Pairs an optional response with a callback; getCount reads an int from the response payload,
 * which must be a MessageTask.
 */
package worker;

import app.engage.CoreHelper;

public final class PendingTask {
    public final CoreHelper response;
    public final Runnable callback;

    public PendingTask(CoreHelper response, Runnable callback) {
        this.response = response;
        this.callback = callback;
    }

    /**
     * Returns null when there is no response, and a payload of any other type throws
     * ClassCastException.
     */
    public final Integer getCount() {
        CoreHelper response = this.response;
        return response != null ? Integer.valueOf(((MessageTask) response.payload).payload) : null;
    }
}
