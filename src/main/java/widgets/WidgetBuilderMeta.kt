package widgets

import android.content.Context
import app.config2.SdkInstance
import models.NetworkRequestConfigDefaults

/** What every widget of an in-app view is built from: the campaign, the screen and the instance. */
class WidgetBuilderMeta(
    @JvmField val context: Context,
    @JvmField val sdkInstance: SdkInstance,
    @JvmField val campaignMeta: CampaignMeta,
    /** The view creation meta: the screen's size and status bar height. */
    @JvmField val deviceInfo: NetworkRequestConfigDefaults,
    /** Pixels per dp on this screen. */
    @JvmField val density: Float
)
