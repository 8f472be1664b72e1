/*
 * Value record for a self-handled in-app callback. It holds the callback type, the campaign data,
 * instanceMeta and widgetId, with field-wise equals and hashCode.
 */
package models;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtils;

import campaign.data.SelfHandledCampaignData;

public final class SelfHandledInAppCallback {
    public final DefaultDataCenterHolder instanceMeta;
    public final CallbackType callbackType;
    public final SelfHandledCampaignData campaign;
    public final int widgetId;

    public SelfHandledInAppCallback(DefaultDataCenterHolder instanceMeta, CallbackType callbackType, SelfHandledCampaignData campaign, int widgetId) {
        // callbackType is the only field checked here. A null throws at once. instanceMeta and
        // campaign may be null.
        Intrinsics.checkNotNullParameter(callbackType, "callbackType");
        this.instanceMeta = instanceMeta;
        this.callbackType = callbackType;
        this.campaign = campaign;
        this.widgetId = widgetId;
    }

    @Override public boolean equals(final Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof SelfHandledInAppCallback)) {
            return false;
        }
        SelfHandledInAppCallback sdkInstanceAttributes = (SelfHandledInAppCallback) obj;
        if(!Intrinsics.areEqual(this.instanceMeta, sdkInstanceAttributes.instanceMeta)) {
            return false;
        } else if(this.callbackType != sdkInstanceAttributes.callbackType) {
            return false;
        }
        if(!Intrinsics.areEqual(this.campaign, sdkInstanceAttributes.campaign)) {
            return false;
        } else return this.widgetId == sdkInstanceAttributes.widgetId;
    }

    @Override public String toString() {
        StringBuilder n = new StringBuilder("SelfHandledInAppCallback(instanceMeta=");
        n.append(this.instanceMeta);
        n.append(", callbackType=");
        n.append(this.callbackType);
        n.append(", campaign=");
        n.append(this.campaign);
        n.append(", widgetId=");
        // The text is finished by StringUtils.appendClosing, given the builder, widgetId and ')'.
        return StringUtils.appendClosing(n, this.widgetId, ')');
    }

    @Override public int hashCode() {
        // Null instanceMeta and campaign count as 0. The result is ((instanceMeta·31 +
        // callbackType)·31 + campaign)·31 + widgetId. For example, with both nullable fields null,
        // a callbackType hash of 5 and widgetId 2: (5·31)·31 + 2 = 4807.
        return (((this.campaign == null ? 0 : this.campaign.hashCode()) + ((this.callbackType.hashCode() + (this.instanceMeta == null ? 0 : this.instanceMeta.hashCode()) * 31) * 31)) * 31) + this.widgetId;
    }
}
