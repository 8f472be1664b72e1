/*
 * Builds the ImageView of one image widget from a bitmap that is already loaded. The style sets
 * the size, and a missing height is derived from the bitmap's aspect ratio. The bitmap is then
 * stretched to that size and aligned within its parent by the parent's orientation. It gets the
 * margins returned for the style after conversion through the display metrics, and a border when
 * the style has one. Steps along the way are logged through the instance's logger.
 */
package inapp2;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.config2.ViewDimension;
import app.logger.LogDispatcher;
import app.util.Utils;
import app.util.ViewExtensionsKt;

import base.BaseHolder;

import kotlin.jvm.internal.j_2;

import types.Orientation;
import ui.ComponentStyle;
import widgetmodel.Margin;
import widgetmodel.WidgetData;
import widgets.WidgetBuilderMeta;

/** Builds an image widget from the bitmap loaded for it. */
public final class ImageWidget extends BaseHolder {

    public final String tag = "InApp_9.1.1_ImageWidget";

    public ImageWidget(WidgetBuilderMeta widgetBuilderMeta) {
        super(widgetBuilderMeta);
    }

    public final ImageView create(WidgetData widgetData, Bitmap bitmap, Orientation parentOrientation) {
        // The holder's payload is the builder meta passed to the constructor, which supplies the
        // context, logger, display metrics and density.
        WidgetBuilderMeta meta = (WidgetBuilderMeta) payload;
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new ImageWidgetLog(this, widgetData, 0), 7);
        ComponentStyle style = widgetData.component.style;
        ImageView imageView = new ImageView(meta.context);
        imageView.setId(widgetData.id);
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new ImageLoadLog(this, 2), 7);
        // The bitmap's own size, which feeds the sizing only through its aspect ratio.
        ViewDimension imageDimension = new ViewDimension(bitmap.getWidth(), bitmap.getHeight());
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new ImageDimensionsLog(this, imageDimension, 0), 7);
        ViewDimension dimension = getImageDimensions(style, imageDimension);
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new ImageDimensionsLog(this, dimension, 1), 7);
        imageView.setImageBitmap(bitmap);
        // FIT_XY stretches the bitmap to exactly the computed size, without cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new ImageLoadLog(this, 3), 7);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimension.width, dimension.height);
        Utils.setGravityFromAlignment(layoutParams, parentOrientation, style);
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new ImagePaddingLog(this, style.margin, 0), 7);
        // The margins set are the ones this call returns for the style margin and the display
        // metrics, not the raw style values.
        Margin margin = j_2.A1(meta.deviceInfo.displayMetrics, style.margin);
        layoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom);
        imageView.setLayoutParams(layoutParams);
        // A style without a border leaves the view's default background.
        if (style.border != null) {
            GradientDrawable drawable = new GradientDrawable();
            ViewExtensionsKt.applyBorder(style.border, drawable, meta.density);
            ViewExtensionsKt.setBackgroundClipped(imageView, drawable);
        }
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new ImageWidgetLog(this, widgetData, 1), 7);
        return imageView;
    }

    /** The style's width; its height, or without one the height that keeps the image's aspect. */
    private ViewDimension getImageDimensions(ComponentStyle style, ViewDimension imageDimension) {
        WidgetBuilderMeta meta = (WidgetBuilderMeta) payload;
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new ImageLoadLog(this, 4), 7);
        ViewDimension campaign = j_2.L0(meta.deviceInfo.displayMetrics, style);
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new ImageDimensionsLog(this, campaign, 3), 7);
        // A height of 0 is derived from the width, so width 300 with a 600×400 bitmap gives
        // 300*400/600 = 200, and max(1, …) avoids a division by zero for a zero-width bitmap.
        if (campaign.height == 0) campaign.height = campaign.width * imageDimension.height / Math.max(1, imageDimension.width);
        return campaign;
    }
}
