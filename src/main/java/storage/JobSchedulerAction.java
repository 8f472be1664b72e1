package storage;

import functions.MessageSupplier;

/** Log texts of the start's cancelling of the SDK's leftover scheduled jobs: 22 start, 23 failure. */
public final class JobSchedulerAction implements MessageSupplier {
    private final int kind;

    public JobSchedulerAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 22 ? "Core_Initialisation removeLeftoverJobs() : Cancelling the SDK's pending jobs."
                : "Core_Initialisation removeLeftoverJobs() : ";
    }
}
