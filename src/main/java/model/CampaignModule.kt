/*
 * Lets code in this package name core.model.Campaign as CampaignModule.
 */
package model

typealias CampaignModule = core.model.Campaign
