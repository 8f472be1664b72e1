package inapp2;

import app.util.Utils;

import base.BaseHolder;

import functions.Consumer1;

import inappview.InAppView;

import widgetmodel.WidgetBuilderMeta;

public final class TextWidget extends BaseHolder {

    public final Consumer1 view;
    public final String tag;

    public TextWidget(WidgetBuilderMeta widgetBuilderMeta, InAppView inAppView, int i) {
        super(widgetBuilderMeta);
        Utils.checkParameterNotNull(widgetBuilderMeta, "widgetBuilderMeta");
        this.view = inAppView;
        // An i of 1 selects the text widget tag; every other value gives the button widget tag.
        this.tag = i != 1 ? "InApp_9.1.1_ButtonWidget" : "InApp_9.1.1_TextWidget";
    }

}
