/*
 * Callback contract whose single method, onEvent, receives SelfHandledCampaignData from its
 * callers.
 */
package app.push.listener;

import campaign.data.SelfHandledCampaignData;

public interface PushListener {

    void onEvent(SelfHandledCampaignData data);
}
