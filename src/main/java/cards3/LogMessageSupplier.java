/*
 * Builds log messages lazily and runs a few reflective lookups, each chosen by a fixed id given at
 * construction. invoke switches on that id. Most ids return a constant string, ids 13 and 14 build
 * a string from the current instance registry, and id 9 returns Kotlin's Unit. Ids 23 and 27 try
 * to create a handler by reflection; if that fails, they log through a new supplier with id 24 or
 * 28. Any other id gets the default message.
 */
package cards3;

import com.moengage.campaigns.core.internal.CampaignsCoreHandlerImpl;

public final class LogMessageSupplier implements functions.MessageSupplier
{
	/**
	 * Ids 0 to 28 have their own cases; every other value, including negative ones, gets the
	 * default string.
	 */
	public final int messageId;

	public LogMessageSupplier(int messageId) {
		this.messageId = messageId;
	}

	/**
	 * Strings are built only when invoke runs, so ids 13 and 14 read the registry when the message
	 * is logged, not when the supplier is made; with three registered instances, id 13 ends in 3.
	 */
	public final Object invoke() {
		int id = this.messageId;
		CampaignsCoreHandlerImpl newInstance = null;
		switch (id) {
			case 0:
				return "CardsCore_3.1.0_MoECardHelper onInboxOpen() : Instance not found";
			case 1:
				return "CardsCore_3.1.0_MoECardHelper onRefresh() : Instance not found";
			case 2:
				return "CardsCore_3.1.0_MoECardHelper fetchCards() : Instance not found";
			case 3:
				return "CardsCore_3.1.0_CardModuleManager initialiseModule() : Initialising Cards module";
			case 4:
				return "CardsCore_3.1.0_CardModuleManager onAppBackground() : ";
			case 5:
				return "CardsCore_3.1.0_ParsingUtils syncIntervalFromJson() : ";
			case 6:
				return "Core_MoESdkStateHelper enableSdk() : ";
			case 7:
				return "Core_MoESdkStateHelper disableSdk() : ";
			case 8:
				return "Core_MoEAnalyticsHelper setUserAttributeISODate() : ";
			case 9:
				return kotlin.Unit.INSTANCE;
			case 10:
				return "Unique Id cannot be empty. Not Accepted";
			case 11:
				return "Core_CoreInternalHelper isStorageAndAPICallEnabled(): Storage and network calls are disabled.";
			case 12:
				return "Core_CouponCodeHandler showDialogIfRequired() : ";
			case 13:
				return "Core_SdkInstanceManager addInstanceIfPossible() Current Instance Count: " + app.events.CoreSdkStatus.instances.size();
			case 14:
				return "Core_SdkInstanceManager addInstanceIfPossible() Is default instance initialised? " + (app.events.CoreSdkStatus.defaultInstance != null);
			case 15:
				return "Core_SdkInstanceManager addInstanceIfPossible() Ignoring instance max limit reached.";
			case 16:
				return "Core_AdIdHelper getAdvertisementInfo() : Google Play Services not found.";
			case 17:
				return "Core_AdIdHelper getAdvertisementInfo() : Google Play Services repairing.";
			case 18:
				return "Core_AdIdHelper getAdvertisementInfo() : ";
			case 19:
				return "Core_AnalyticsParser userSessionFromJsonString() : ";
			case 20:
				return "Core_AnalyticsParser fromJson() : ";
			case 21:
				return "Core_AnalyticsParser userSessionToJson() : ";
			case 22:
				return "Core_AnalyticsParser trafficSourceToJson() : ";
			case 23:
				// newInstance needs an accessible no-argument constructor; any Throwable it raises
				// is caught here and logged, so invoke returns null instead of throwing.
				try {
					newInstance = CampaignsCoreHandlerImpl.class.newInstance();
					if (newInstance instanceof CampaignsCoreHandlerImpl) {
						return newInstance;
					} else {
						return null;
					}
				} catch (Throwable e) {
					// The nested supplier uses id 24, whose case only returns a string, so logging
					// from inside this branch cannot recurse again.
					app.logger.LogContext.log(3, null, null, new LogMessageSupplier(24), 6);
					return null;
				}
			case 24:
				return "Core_CampaignsCoreManager loadHandler() : CampaignsCore module not found";
			case 25:
				return "Core_CardManager loadHandler() : Card module not found.";
			case 26:
				return "Core_CardManager syncCampaignsIfRequired(): ";
			case 27:
				// Probes for the optional cards UI module; the instance itself is not returned
				try {
					// Loading by name means an absent class shows up as a Throwable caught below,
					// not as a linkage failure when this class loads; failures log with id 28.
					Class.forName("com.moengage.cards.ui.internal.CardUIHandlerImpl").newInstance();
				} catch (Throwable e) {
					app.logger.LogContext.log(3, null, null, new LogMessageSupplier(28), 6);
				}
				return null;
			case 28:
				return "Core_CardUIManager loadHandler() : CardsUI module not found";
			default:
				// Reached for every id outside 0 to 28.
				return "Core_DataUtils writeDataPointToStorage(): isStorageAndAPICallEnabled: false";
		}
	}
}
