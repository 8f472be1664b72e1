package testinapp

import json.CampaignAttributes

/** A test in-app session: the campaign under test, its trigger attributes and when it started. */
data class CampaignSession(
    @JvmField val campaignId: String,
    @JvmField val campaignAttributes: CampaignAttributes,
    @JvmField val sessionStartTime: Long,
    @JvmField val testInAppVersion: String?
)
