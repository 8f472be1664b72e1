/*
 * Builds the rating bar view for an in-app widget from its render data and style. createView picks
 * the bar class from type and sizes it from the style and screen density. It then applies gravity,
 * margins and an optional border, and returns the bar with LinearLayout params ready for a parent
 * layout. Only the custom bar gets a rating change listener.
 */
package inapp2

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import app.config2.ViewDimension
import app.util.Utils
import app.util.applyBorder
import app.util.setBackgroundClipped
import app.util.toColorInt
import base.BaseHolder
import com.moengage.inapp.internal.widgets.ratingbar.BaseRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar
import inapp.component.CustomRatingComponent
import kotlin.jvm.internal.j_2
import widgetmodel.WidgetData as RenderMeta
import widgets.WidgetBuilderMeta
import types.Orientation
import types.RatingIcon
import types.RatingType
import ui.ComponentStyle
import ui.CustomRatingStyle
import ui.RatingStyle

internal class RatingWidget(
  widgetBuilderMeta: WidgetBuilderMeta,
  @JvmField val type: RatingType,
  val view: View,
) : BaseHolder(widgetBuilderMeta) {
  @JvmField val tag = "InApp_9.1.1_RatingWidget"

  fun createView(
    renderMeta: RenderMeta,
    parentOrientation: Orientation,
    parentDimension: ViewDimension
  ): View {
    // payload from BaseHolder must be a WidgetBuilderMeta; any other type makes this cast throw
    // ClassCastException.
    val meta = payload as WidgetBuilderMeta
    meta.sdkInstance.logger.log { "$tag createView() : Will create rating widget: $renderMeta" }

    val ratingBar: BaseRatingBar
    val style: ComponentStyle
    val viewDimension: ViewDimension
    val defaultStepSize = 1.0f

    // RatingType.RATING gives a standard bar with a step of 0.5 when halfStep is set, else 1.
    // Every other type gives a custom star bar with whole steps and a RatingBarChangeListener.
    when (type) {
      RatingType.RATING -> {
        ratingBar = MoERatingBar(meta.context)
        val ratingComponent = renderMeta.component
        style = ratingComponent.style as RatingStyle
        ratingBar.setNumStars(style.numStars)
        ratingBar.setStepSize(
          if (style.halfStep) {
            0.5f
          } else {
            defaultStepSize
          }
        )
        ratingBar.setColor(style.color.toColorInt())
        // Height is style.height scaled by density and truncated to whole pixels, so 40 at density
        // 2.75 gives 110 px.
        viewDimension = ViewDimension(
          j_2.L0(meta.deviceInfo.displayMetrics, style).width,
          (style.height * meta.density).toInt()
        )
      }
      else -> {
        ratingBar = MoECustomRatingBar(meta.context, RatingIcon.STAR)
        val ratingComponent = renderMeta.component
        style = ratingComponent.style as CustomRatingStyle
        ratingBar.setNumStars(style.numStars)
        ratingBar.setStepSize(defaultStepSize)
        ratingBar.setRatingIcons((ratingComponent as CustomRatingComponent).ratingIcons)
        viewDimension = ViewDimension(
          j_2.L0(meta.deviceInfo.displayMetrics, style).width,
          (style.height * meta.density).toInt()
        )

        meta.sdkInstance.logger.log { "$tag createView() : Will set rating change listener" }
        ratingBar.setOnRatingBarChangeListener(
          RatingBarChangeListener(
            this,
            renderMeta,
            ratingBar
          )
        )
        meta.sdkInstance.logger.log { "$tag createView() : Rating change listener set" }
      }
    }

    // The user can change the rating.
    ratingBar.setIsIndicator(false)

    if (meta.campaignMeta.position == "NON_INTRUSIVE") {
      // Take the parent's width out of the widget width.
      viewDimension.width = viewDimension.width - parentDimension.width
    }

    meta.sdkInstance.logger.log {
      "$tag createView() : Rating widget dimensions: $viewDimension"
    }
    val bottomLayoutParams = LinearLayout.LayoutParams(
      viewDimension.width,
      viewDimension.height
    )
    Utils.setGravityFromAlignment(
      layoutParams = bottomLayoutParams,
      orientation = parentOrientation,
      componentStyle = style
    )
    // Margins are converted with the same display metrics and set on the layout params before
    // those params are attached to the bar.
    val margin = j_2.A1(meta.deviceInfo.displayMetrics, style.margin)
    bottomLayoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
    ratingBar.layoutParams = bottomLayoutParams

    // The drawable is set as the background even when style.border is null; it then carries no
    // border.
    val drawable = GradientDrawable()
    style.border?.let {
      it.applyBorder(drawable, meta.density)
    }

    ratingBar.setBackgroundClipped(background = drawable)

    meta.sdkInstance.logger.log {
      "$tag createView() : Rating widget created: $renderMeta"
    }

    return ratingBar
  }
}
