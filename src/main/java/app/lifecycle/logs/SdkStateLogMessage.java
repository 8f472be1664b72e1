/*
 * Supplies the messages logged around app open, app close and notification-permission tracking for
 * the CampaignMeta owner, picked by the kind stored at construction. Kind 0 returns structured
 * data rather than text: a list of two LogData entries. These hold the serialized init config of
 * the owner's SDK instance and the serialized list of integrated modules. Every other kind returns
 * a header built from the owner's tag.
 */
package app.lifecycle.logs;

import app.config2.ModuleInfo;

import app.events.CampaignMeta;

import functions.MessageSupplier;

import app.initialisation.InitConfig;

import app.logger.LogUtils;

import app.messaging.LogData;

import sdk.SdkUtils;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import text.StringUtils;

public final class SdkStateLogMessage implements MessageSupplier {
    public final int kind;
    public final CampaignMeta owner;

    public SdkStateLogMessage(CampaignMeta obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        CampaignMeta obj = this.owner;
        switch (i) {
            case 0:
                // Both values are serialized through LogUtils.encodeValue when invoke runs, so the
                // entries reflect the init config and module list at that moment. The list always
                // holds InitConfig first, then IntegratedModules.
                return kotlin.collections.CollectionsKt.listOf(new LogData[]{new LogData("InitConfig",
                        LogUtils.encodeValue(InitConfig.Companion.serializer(), obj.sdkInstance.initConfig)),
                        new LogData("IntegratedModules", LogUtils.encodeValue(BuiltinSerializersKt.ListSerializer(ModuleInfo.Companion.serializer()), SdkUtils.getIntegratedModules()))});
            case 1:
                // Kinds 1 and 4 give the same onAppOpen header, and kinds 5 and 6 give the same
                // onAppClose header; kinds 2 and 3 add the SDK-disabled and account-disabled
                // notes.
                return StringUtils.concat(new StringBuilder(), obj.tag, " onAppOpen() : ");
            case 2:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onAppOpen() : SDK Disabled.");
            case 3:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onAppOpen() : Account Disabled");
            case 4:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onAppOpen() : ");
            case 5:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onAppClose() : ");
            case 6:
                return StringUtils.concat(new StringBuilder(), obj.tag, " onAppClose() : ");
            case 7:
                return StringUtils.concat(new StringBuilder(), obj.tag, " notifyOnAppBackground() : ");
            case 8:
                return StringUtils.concat(new StringBuilder(), obj.tag, " updateFeatureConfigForOptOutIfRequired() : Sdk disabled, clear data");
            case 9:
                return StringUtils.concat(new StringBuilder(), obj.tag, " updateAdvertisingId() : ");
            case 10:
                return StringUtils.concat(new StringBuilder(), obj.tag, " trackNotificationPermissionIfRequired() : ");
            case 11:
                return StringUtils.concat(new StringBuilder(), obj.tag, " trackNotificationPermissionIfRequired() : Tracking permission status");
            // Kind 12 and any other unmatched value, negatives included, give the
            // trackNotificationPermissionIfRequired header, identical to kind 10.
            default:
                return StringUtils.concat(new StringBuilder(), obj.tag, " trackNotificationPermissionIfRequired() : ");
        }
    }
}
