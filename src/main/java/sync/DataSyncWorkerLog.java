/*
 * Supplies log messages for a data-sync worker's doWork run, from trigger through abort,
 * scheduling and completion. Each is a value taken from the worker followed by text picked by the
 * construction index.
 */
package sync;

import functions.MessageSupplier;

import com.moengage.core.internal.data.reports.work.DataSyncWorker;

import text.StringUtils;

public final class DataSyncWorkerLog implements MessageSupplier {
    public final int index;
    public final DataSyncWorker worker;

    public DataSyncWorkerLog(DataSyncWorker worker, int index) {
        this.index = index;
        this.worker = worker;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        DataSyncWorker worker = this.worker;
        // 0 is the trigger, 1 and 2 abort for a missing sync type or trigger point, 3 is
        // background scheduling and 4 a bare doWork prefix. 5 and any other index give completion.
        switch (index) {
            case 0:
                return StringUtils.appendText(new StringBuilder(), worker.v, " doWork(): Data sync worker triggered.");
            case 1:
                return StringUtils.appendText(new StringBuilder(), worker.v, " doWork(): Data sync aborted, sync type missing.");
            case 2:
                return StringUtils.appendText(new StringBuilder(), worker.v, " doWork(): Data sync aborted, trigger point missing.");
            case 3:
                return StringUtils.appendText(new StringBuilder(), worker.v, " doWork() : Scheduling background sync if required.");
            case 4:
                return StringUtils.appendText(new StringBuilder(), worker.v, " doWork(): ");
            default:
                return StringUtils.appendText(new StringBuilder(), worker.v, " doWork(): Data sync worker completed.");
        }
    }
}
