package inapp;

import functions.MessageSupplier;

/** Log texts of the test in-app session start and of the module's initialise and login sync. */
public final class SessionLogTask implements MessageSupplier {
    // Selects which log message invoke() builds.
    public final int caseIndex;
    // The in-app controller or the instance's in-app cache that logs.
    public final Object owner;

    public SessionLogTask(Object owner, int caseIndex) {
        this.owner = owner;
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 2:
                return "InApp_9.1.1_InAppController startInAppSession() : No tracked session, starting test in-app.";
            case 3:
                return "InApp_9.1.1_InAppController startInAppSession() : Session tracked, test in-app waits for a new session.";
            case 8:
                return "InApp_9.1.1_InAppManager initialiseModule() : ";
            case 9:
                return "InApp_9.1.1_InAppManager initialiseModule() : failed";
            case 14:
                return "InApp_9.1.1_InAppManager syncOnLogin() : ";
            default:
                return "InApp_9.1.1_InAppManager syncOnLogin() : failed";
        }
    }
}
