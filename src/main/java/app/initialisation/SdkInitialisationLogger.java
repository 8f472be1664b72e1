/*
 * Produces one log message per messageId for the steps of SDK initialisation, built only when
 * invoke() runs. Every message starts with the String in CoreHelper.first. Ids 0, 1 and 6
 * concatenate directly and include a value read at invoke time; the others pass the tag and a
 * fixed suffix to StringUtils.buildLogMessage with a fresh StringBuilder.
 */
package app.initialisation;

import sdk.SdkUtils;

import text.StringUtils;

import app.engage.CoreHelper;

import appinfo.AppInfoProvider;

public final class SdkInitialisationLogger implements functions.MessageSupplier {
    /**
     * Picks the message; ids above 16 or below 0 all give the default onSdkInitialised() text, the
     * same text as id 9.
     */
    public final int messageId;
    /**
     * Its first field must hold a String, because every case casts it; any other type throws
     * ClassCastException.
     */
    public final CoreHelper sdkContext;

    public SdkInitialisationLogger(int i, CoreHelper coreHelper) {
        this.messageId = i;
        this.sdkContext = coreHelper;
    }

    @Override
    public final Object invoke() {
        CoreHelper coreHelper = this.sdkContext;
        switch (this.messageId) {
            case 0:
                // The version is looked up when invoke runs, not when this supplier is
                // constructed.
                return ((String) coreHelper.first) + " initialiseSdk() : SDK version : " + SdkUtils.getSdkVersion();
            case 1:
                // Evaluated at invoke time, so the answer reflects the moment the message is built
                // rather than construction.
                return ((String) coreHelper.first) + " initialiseSdk(): Is SDK initialised on main thread: " + SdkUtils.isMainThread();
            case 2:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " initialiseSdk() : ");
            case 3:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " initialiseSdk(): initialisation process started");
            case 4:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " processInitialization(): ");
            case 5:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " setupSDKEnvironment(): ");
            case 6:
                // The cache is read at invoke time; if it changes between creating the supplier
                // and logging, the later value appears.
                return ((String) coreHelper.first) + " updatePlatformInfoCache(): Platform Info Cache Updated, Value: " + AppInfoProvider.platformInfoCache;
            case 7:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " updatePlatformInfoCache() : ");
            case 8:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " onSdkInitialised(): will notify listeners");
            case 9:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " onSdkInitialised() : ");
            case 10:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " syncRemoteConfigIfRequired(): will try to sync config if required");
            case 11:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " syncRemoteConfigIfRequired(): ");
            case 12:
                // Ids 12 and 15 yield identical text, so log output alone cannot tell them apart.
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " loadConfigurationFromDisk(): ");
            case 13:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " loadConfigurationFromDisk(): debugger enabled");
            case 14:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " loadConfigurationFromDisk(): debugger disabled");
            case 15:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " loadConfigurationFromDisk(): ");
            case 16:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " onSdkInitialised() : Notifying initialisation listeners");
            default:
                return StringUtils.buildLogMessage(new StringBuilder(), (String) coreHelper.first, " onSdkInitialised() : ");
        }
    }
}
