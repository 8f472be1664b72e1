package inapp2;

import kotlin.jvm.internal.Intrinsics;

import base.BaseHolder;

import widgets.WidgetBuilderMeta;

public final class CloseButtonWidget extends BaseHolder {

    public final String tag;

    public CloseButtonWidget(WidgetBuilderMeta widgetBuilderMeta) {
        super(widgetBuilderMeta);
        Intrinsics.checkNotNullParameter(widgetBuilderMeta, "widgetBuilderMeta");
        // The tag is fixed and becomes the prefix of every CloseButtonLog message.
        this.tag = "InApp_9.1.1_CloseButtonWidget";
    }
}
