/*
 * Builds the view for a text or button widget. create gets a TextView or Button from
 * createTextView with its maximum width already set, then measures it to find the height its text
 * needs. It then sets layout params, gravity, margins and an optional border, and passes the view
 * to the callback given to the constructor. Context, display metrics, density, campaign meta and
 * logger come from the builder meta read from payload.
 */
package inapp2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config2.ViewDimension;
import app.logger.LogDispatcher;
import app.logs.BatchActionMessage;
import app.util.Utils;
import app.util.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.j_2;

import base.BaseHolder;

import kotlin.jvm.functions.Function1;

import inappview.InAppView;

import types.Orientation;
import ui.ComponentStyle;
import widgetmodel.Margin;
import widgetmodel.WidgetData;
import widgets.WidgetBuilderMeta;

public final class TextWidget extends BaseHolder {

    /**
     * Callback, the InAppView given to the constructor, that receives each built view before
     * create returns it.
     */
    public final Function1 view;
    public final String tag;

    public TextWidget(WidgetBuilderMeta widgetBuilderMeta, InAppView inAppView, int i) {
        super(widgetBuilderMeta);
        Intrinsics.checkNotNullParameter(widgetBuilderMeta, "widgetBuilderMeta");
        this.view = inAppView;
        // Only i == 1 gives the text tag; every other value gives the button tag, which makes
        // createTextView build a Button.
        this.tag = i != 1 ? "InApp_9.1.1_ButtonWidget" : "InApp_9.1.1_TextWidget";
    }

    /**
     * Builds the widget's text, or button, view sized by its style and at least as tall as its
     * text, and hands it to the view callback.
     */
    public final View create(WidgetData widgetData, Orientation parentOrientation, ViewDimension parentDimension) {
        WidgetBuilderMeta meta = (WidgetBuilderMeta) payload;
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new TextWidgetLog(this, widgetData, 0), 7);
        ComponentStyle style = widgetData.component.style;
        ViewDimension campaignDimension = j_2.L0(meta.deviceInfo.displayMetrics, style);
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new CampaignDimensionsLog(this, campaignDimension, 0), 7);
        TextView textView = createTextView(widgetData, parentDimension);
        // Measuring must follow setMaxWidth in createTextView. Width is capped at the max width
        // and height is left open, so the measured height is what the text needs at that width.
        textView.measure(View.MeasureSpec.makeMeasureSpec(textView.getMaxWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        int minimumHeight = textView.getMeasuredHeight();
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new BatchActionMessage(this, minimumHeight, 3), 7);
        // Width is the max width, and height is the larger of the style height and the measured
        // height: a style height of 40 with text needing 56 gives 56.
        ViewDimension calculated = new ViewDimension(textView.getMaxWidth(), Math.max(campaignDimension.height, minimumHeight));
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new CampaignDimensionsLog(this, calculated, 1), 7);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(calculated.width, calculated.height);
        Utils.setGravityFromAlignment(layoutParams, parentOrientation, style);
        Margin margin = j_2.A1(meta.deviceInfo.displayMetrics, style.margin);
        layoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom);
        textView.setLayoutParams(layoutParams);
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new CampaignDimensionsLog(this, calculated, 2), 7);
        // A border in the style becomes a GradientDrawable background clipped to the view; without
        // one the background is left untouched.
        if (style.border != null) {
            GradientDrawable drawable = new GradientDrawable();
            ViewExtensionsKt.applyBorder(style.border, drawable, meta.density);
            ViewExtensionsKt.setBackgroundClipped(textView, drawable);
        }
        view.invoke(textView);
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new TextWidgetLog(this, widgetData, 1), 7);
        return textView;
    }

    /** The view with the widget's text; in a non-intrusive campaign its width leaves out the parent's. */
    private TextView createTextView(WidgetData widgetData, ViewDimension parentDimension) {
        WidgetBuilderMeta meta = (WidgetBuilderMeta) payload;
        ViewDimension dimension = j_2.L0(meta.deviceInfo.displayMetrics, widgetData.component.style);
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new TextViewDimensionsLog(this, dimension, 0), 7);
        // Only a NON_INTRUSIVE position subtracts the parent's size; any other position subtracts
        // nothing.
        ViewDimension toExclude = "NON_INTRUSIVE".equals(meta.campaignMeta.position) ? parentDimension : new ViewDimension(0, 0);
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new TextViewDimensionsLog(this, toExclude, 1), 7);
        // Only width is reduced: a style width of 1080 with a parent width of 200 leaves a max
        // width of 880.
        dimension.width -= toExclude.width;
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new TextViewDimensionsLog(this, dimension, 2), 7);
        // The type follows the tag set in the constructor: a button tag gives a Button, otherwise
        // a plain TextView.
        TextView textView = tag.endsWith("ButtonWidget") ? new Button(meta.context) : new TextView(meta.context);
        textView.setId(widgetData.id);
        textView.setText(widgetData.component.content);
        textView.setMaxWidth(dimension.width);
        return textView;
    }
}
