/*
 * Supplies log text for CrashLocalRepository. Each instance holds the repository and a kind
 * number, and invoke() returns the repository's tag followed by the method name that kind stands
 * for. The repository builds a fresh instance for every log call, using one kind for the start of
 * an operation and another for its failure.
 */
package crash;

import functions.MessageSupplier;

import text.StringUtils;

public final class CrashLogMessage implements MessageSupplier {
    public final CrashLocalRepository repository;
    /**
     * Kinds map to repository calls: 0/1 isCrashDataSaved, 2/3 isCrashSynced, 4/5 saveCrashData,
     * 6/7 deleteAllSyncedCrashes, 8/9 deleteAllCrashData, 10/11 deleteExpiredSyncedCrashes, 12-14
     * getCrashData, 15/16 storeSyncedCrashData, 17/18 deleteCrashData.
     */
    public final int kind;

    public CrashLogMessage(CrashLocalRepository repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        CrashLocalRepository crashLocalRepository = this.repository;
        // For isCrashDataSaved and isCrashSynced, the start text and the failure text differ only
        // by the space before the colon.
        switch(i) {
            case 0:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " isCrashDataSaved() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " isCrashDataSaved(): ");
            case 2:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " isCrashSynced() : ");
            case 3:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " isCrashSynced(): ");
            case 4:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " saveCrashData(): ");
            case 5:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " saveCrashData(): ");
            case 6:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " deleteAllSyncedCrashes(): ");
            case 7:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " deleteAllSyncedCrashes(): ");
            case 8:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " deleteAllCrashData(): ");
            case 9:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " deleteAllCrashData(): ");
            case 10:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " deleteExpiredSyncedCrashes(): ");
            case 11:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " deleteExpiredSyncedCrashes(): ");
            case 12:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " getCrashData(): ");
            // Logged by getCrashData when the cursor is null or has no rows.
            case 13:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " getCrashData(): Empty Cursor");
            case 14:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " getDataPoints(): ");
            case 15:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " storeSyncedCrashData(): ");
            case 16:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " storeSyncedCrashData(): ");
            case 17:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " deleteCrashData(): ");
            // Kind 18 and any other unlisted value end here.
            default:
                return StringUtils.concat(new StringBuilder(), crashLocalRepository.tag, " deleteCrashData(): ");
        }
    }

}
