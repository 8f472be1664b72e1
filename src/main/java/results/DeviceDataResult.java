/*
 * Pairs an account's metadata with its list of inbox messages. The constructor stores both
 * references as given.
 */
package results;

import app.tasks3.MoEventRecorder;

import java.util.List;

/**
 * The inbox messages of one account.
 */
public final class DeviceDataResult {
    public final MoEventRecorder accountMeta;
    public final List messages;

    public DeviceDataResult(MoEventRecorder accountMeta, List messages) {
        this.accountMeta = accountMeta;
        this.messages = messages;
    }
}
