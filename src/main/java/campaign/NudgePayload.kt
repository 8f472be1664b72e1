package campaign

import inapp.InAppType
import inapp.payload.CampaignPayload
import nudges.NudgePosition

/** A non-intrusive HTML campaign, shown at a position on the screen. */
class NudgePayload(
    campaignId: String,
    campaignName: String?,
    campaignContext: Any?,
    interval: Long,
    @JvmField val position: NudgePosition
) : CampaignPayload(campaignId, campaignName, campaignContext, InAppType.HTML, interval, "NON_INTRUSIVE")

/** A non-intrusive campaign built from native widgets, shown at a position on the screen. */
class TemplateNudgePayload(
    campaignId: String,
    campaignName: String?,
    campaignContext: Any?,
    interval: Long,
    @JvmField val position: NudgePosition
) : CampaignPayload(campaignId, campaignName, campaignContext, InAppType.NATIVE, interval, "NON_INTRUSIVE")
