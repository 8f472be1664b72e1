package dispatch

import android.content.Context
import app.logger.LogDispatcher
import app.notification2.NotificationHandler
import app.notification2.SdkInstanceRegistry
import app.notification2.StoreLogMessage
import app.payload.CampaignData

/** Kind 4: the campaign's id is stored, so that a repeat of the campaign is known as shown. */
internal fun InAppDispatchTask(handler: NotificationHandler, context: Context, campaign: CampaignData, kind: Int): Runnable =
    Runnable {
        LogDispatcher.dispatch(handler.sdkInstance.logger, 0, null, null, StoreLogMessage(handler, campaign, 0), 7)
        SdkInstanceRegistry.getController(context, handler.sdkInstance).storeCampaign(campaign)
    }
