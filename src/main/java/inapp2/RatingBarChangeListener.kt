package inapp2

import android.widget.RatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar
import widgetmodel.WidgetData
import widgets.WidgetBuilderMeta

/** Follows the user's rating on a custom-icon bar: the bar keeps an icon for each rating value. */
internal class RatingBarChangeListener(
    private val widget: RatingWidget,
    private val widgetData: WidgetData,
    private val ratingBar: MoECustomRatingBar
) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(bar: RatingBar, rating: Float, fromUser: Boolean) {
        val logger = (widget.payload as WidgetBuilderMeta).sdkInstance.logger
        logger.log(message = RatingChangeLog(widget, rating, 0))
        if (ratingBar.ratingIcons?.get(rating.toInt()) == null) {
            logger.log(level = 1, message = RatingChangeLog(widget, rating, 1))
        }
    }
}
