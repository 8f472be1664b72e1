package inapp2;

import kotlin.jvm.internal.Intrinsics;

import base.BaseHolder;

import kotlin.jvm.functions.Function1;

import inappview.InAppView;

import widgets.WidgetBuilderMeta;

public final class TextWidget extends BaseHolder {

    public final Function1 view;
    public final String tag;

    public TextWidget(WidgetBuilderMeta widgetBuilderMeta, InAppView inAppView, int i) {
        super(widgetBuilderMeta);
        Intrinsics.checkNotNullParameter(widgetBuilderMeta, "widgetBuilderMeta");
        this.view = inAppView;
        // An i of 1 selects the text widget tag; every other value gives the button widget tag.
        this.tag = i != 1 ? "InApp_9.1.1_ButtonWidget" : "InApp_9.1.1_TextWidget";
    }

}
