/*
 * Supplies one of a few fixed log message strings whenever invoke is called through the
 * MessageSupplier interface. The string is chosen by the integer type given at construction.
 */
package app.push.log;

import functions.MessageSupplier;

public final class LogMessageProvider
        implements MessageSupplier
{
    /**
     * Selects the message in invoke; any value outside 0 through 4 falls to the default branch.
     */
    public final int type;
    public final ExceptionHandlerInstaller helper;

    @Override
    public final Object invoke()
    {
        int caseIndex = type;
        // Types 0 and 1 give the same text, as do type 4 and the default, so type 7 returns the
        // same string as type 4.
        switch (caseIndex)
        {
            case 0:
                {
                    // The helper.getClass() call in every branch throws NullPointerException when
                    // helper is null, instead of returning a message.
                    helper.getClass();
                    return "PushBase_9.1.1_MoEPushHelper registerMessageListener() : Instance not initialised, cannot process further";
                }
            case 1:
                {
                    helper.getClass();
                    return "PushBase_9.1.1_MoEPushHelper registerMessageListener() : Instance not initialised, cannot process further";
                }
            case 2:
                {
                    helper.getClass();
                    return "PushBase_9.1.1_MoEPushHelper onPushPermissionGranted() : Below Android 13, ignoring";
                }
            case 3:
                {
                    helper.getClass();
                    return "PushBase_9.1.1_MoEPushHelper pushPermissionResponse() : ";
                }
            case 4:
                {
                    helper.getClass();
                    return "PushBase_9.1.1_MoEPushHelper isFromMoEngagePlatform() : ";
                }
            default:
                {
                    helper.getClass();
                    return "PushBase_9.1.1_MoEPushHelper isFromMoEngagePlatform() : ";
                }
        }
    }

    public LogMessageProvider(ExceptionHandlerInstaller helper, int type)
    {
        this.type = type;
        this.helper = helper;
    }
}
