/*
 * Builds an Android close button from widget data and logs before and after through
 * CloseButtonLog. Context, display metrics and logger come from the builder meta read from
 * payload.
 */
package inapp2;

import android.widget.Button;
import android.widget.RelativeLayout;

import app.config2.ViewDimension;
import app.logger.LogDispatcher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.j_2;

import base.BaseHolder;

import widgetmodel.WidgetData;
import widgets.WidgetBuilderMeta;

public final class CloseButtonWidget extends BaseHolder {

    public final String tag;

    public CloseButtonWidget(WidgetBuilderMeta widgetBuilderMeta) {
        super(widgetBuilderMeta);
        Intrinsics.checkNotNullParameter(widgetBuilderMeta, "widgetBuilderMeta");
        this.tag = "InApp_9.1.1_CloseButtonWidget";
    }

    /** A button with the widget's content, sized by its style or by its text when it has none. */
    public final Button create(WidgetData widgetData) {
        WidgetBuilderMeta meta = (WidgetBuilderMeta) payload;
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new CloseButtonLog(this, widgetData, 0), 7);
        Button button = new Button(meta.context);
        button.setId(widgetData.id);
        // A null content falls back to the text "Close".
        button.setText(widgetData.component.content != null ? widgetData.component.content : "Close");
        // Without a style the size is 0 by 0, which the layout params then turn into wrap-content
        // on both axes.
        ViewDimension dimension = widgetData.component.style != null ? j_2.L0(meta.deviceInfo.displayMetrics, widgetData.component.style) : new ViewDimension(0, 0);
        // -2 is RelativeLayout.LayoutParams.WRAP_CONTENT. Each axis keeps a positive size and
        // wraps otherwise, so 300 by 0 gives a fixed width of 300 and a wrapped height.
        button.setLayoutParams(new RelativeLayout.LayoutParams(dimension.width > 0 ? dimension.width : -2, dimension.height > 0 ? dimension.height : -2));
        LogDispatcher.dispatch(meta.sdkInstance.logger, 0, null, null, new CloseButtonLog(this, widgetData, 1), 7);
        return button;
    }
}
