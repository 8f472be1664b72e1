package app.inapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import app.config2.SdkInstance;
import app.config2.ViewDimension;
import app.logger.LogDispatcher;
import app.util.Utils;
import app.util.ViewExtensionsKt;
import crypto.BitmapRequest;
import g5.InAppEvents;
import inapp.ActivityTrackingHub;
import inapp.InAppLogger;
import inapp.WidgetType;
import inapp.payload.CampaignPayload;
import kotlin.jvm.internal.j_2;
import models.DisplayType;
import models.NetworkRequestConfigDefaults;
import org.json.JSONArray;
import org.json.JSONObject;
import types.Orientation;
import ui.ComponentStyle;
import widgetmodel.Margin;
import widgetmodel.WidgetData;

/**
 * The view engine of native campaigns: builds the campaign's primary container with its widgets
 * from the payload, as a pop-up over the current activity, and runs a clicked widget's actions.
 */
public final class NativeViewEngine extends BaseViewEngine {
    public final String logTag = "InApp_9.1.1_NativeViewEngine";
    public final SdkInstance sdkInstance;
    /** The payload's primary container: its style and widgets. */
    public final JSONObject container;
    /** The bitmaps of the image widgets by widget id, loaded before the view is built. */
    public final Map<Integer, Bitmap> images = new HashMap<>();
    /** The campaign's view; null until createInApp has built it. */
    public View inAppView;

    public NativeViewEngine(Context context, SdkInstance sdkInstance, CampaignPayload campaignPayload, NetworkRequestConfigDefaults viewCreationMeta, JSONObject container) {
        super(context, campaignPayload, viewCreationMeta);
        this.sdkInstance = sdkInstance;
        this.container = container;
    }

    /**
     * The engine of a stored native campaign, its images loaded (off the main thread); null when
     * its payload has no primary container, a widget or its actions can't be read, or an image
     * can't be loaded.
     */
    public static NativeViewEngine forCampaign(Context context, SdkInstance sdkInstance, CampaignPayload payload, NetworkRequestConfigDefaults viewCreationMeta, String campaignJson) {
        try {
            JSONObject container = new JSONObject(campaignJson).optJSONObject("primary_container");
            if (container == null) return null;
            NativeViewEngine engine = new NativeViewEngine(context, sdkInstance, payload, viewCreationMeta, container);
            JSONArray widgets = container.optJSONArray("widgets");
            for (int i = 0; widgets != null && i < widgets.length(); i++) {
                JSONObject widget = widgets.getJSONObject(i);
                // A widget or action type that the model lacks refuses the campaign before it is shown.
                WidgetViewEngine.parseWidget(widget, WidgetType.valueOf(widget.getString("type")));
                if (!"IMAGE".equals(widget.optString("type"))) continue;
                try (InputStream in = new URL(widget.getString("content")).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) return null;
                    engine.images.put(widget.getInt("id"), bitmap);
                }
            }
            return engine;
        } catch (Exception e) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, new ContainerLog(new NativeViewEngine(context, sdkInstance, payload, viewCreationMeta, null), 0), 4);
            return null;
        }
    }

    /** Builds the pop-up with the primary container on the activity and keeps it; null when it can't be built. */
    public View createInApp(Activity activity) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerLog(this, 2), 7);
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerLog(this, 3), 7);
        try {
            RelativeLayout popUp = new RelativeLayout(activity);
            popUp.setId(20001);
            RelativeLayout.LayoutParams popUpParams = new RelativeLayout.LayoutParams(viewCreationMeta.displayMetrics.width, -1);
            popUpParams.setMargins(0, viewCreationMeta.statusBarHeight, 0, 0);
            popUp.setLayoutParams(popUpParams);
            // the pop-up takes the touches meant for the screen below it
            popUp.setClickable(true);
            inAppView = popUp;
            View primaryContainer = createPrimaryContainer(activity, popUp);
            if (primaryContainer == null) return null;
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerDimensionLog(this, viewCreationMeta.displayMetrics, 4), 7);
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerLog(this, 12), 7);
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerLog(this, 4), 7);
            return popUp;
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new ContainerLog(this, 5), 4);
            return null;
        }
    }

    /** The container with its widgets, centred in the pop-up, the close button at its top end; null when its display is NONE. */
    private View createPrimaryContainer(Activity activity, RelativeLayout popUp) throws Exception {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerLog(this, 6), 7);
        JSONObject styleJson = container.optJSONObject("style");
        DisplayType displayType = new DisplayType(styleJson != null ? styleJson.optString("display", "FLEX") : "FLEX");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CreateContainerLog(this, displayType, 1), 7);
        if ("NONE".equals(displayType.id)) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CreateContainerLog(this, displayType, 0), 7);
            return null;
        }
        ComponentStyle style = WidgetViewEngine.parseStyle(styleJson, WidgetType.TEXT);
        LinearLayout layout = new LinearLayout(activity);
        layout.setId(20002);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewDimension campaignDimension = new ViewDimension((int) style.width, (int) style.height);
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerDimensionLog(this, campaignDimension, 2), 7);
        ViewDimension dimension = j_2.L0(viewCreationMeta.displayMetrics, style);
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerDimensionLog(this, dimension, 3), 7);

        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerLog(this, 13), 7);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimension.width, dimension.height > 0 ? dimension.height : -2);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerMarginLog(this, 0), 7);
        Margin margin = j_2.A1(viewCreationMeta.displayMetrics, style.margin);
        layoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom);
        layout.setLayoutParams(layoutParams);
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerLog(this, 14), 7);

        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerLog(this, 8), 7);
        GradientDrawable background = new GradientDrawable();
        String color = styleJson != null ? styleJson.optString("background_color", null) : null;
        if (color != null) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerLog(this, 9), 7);
            background.setColor(Utils.toColorInt(color));
        }
        if (style.border != null) ViewExtensionsKt.applyBorder(style.border, background, context.getResources().getDisplayMetrics().density);
        ViewExtensionsKt.setBackgroundClipped(layout, background);
        popUp.addView(layout);

        WidgetViewEngine widgetEngine = new WidgetViewEngine(activity, campaignPayload, viewCreationMeta, this);
        JSONArray widgets = container.optJSONArray("widgets");
        for (int i = 0; widgets != null && i < widgets.length(); i++) {
            JSONObject widget = widgets.getJSONObject(i);
            WidgetType type = WidgetType.valueOf(widget.getString("type"));
            WidgetData widgetData = WidgetViewEngine.parseWidget(widget, type);
            View view = widgetEngine.createWidget(type, widgetData, layout, Orientation.VERTICAL, dimension);
            if (view == null) continue;
            if (type == WidgetType.CLOSE_BUTTON) alignCloseButton(popUp, view); else layout.addView(view);
        }
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerLog(this, 7), 7);
        return layout;
    }

    private void alignCloseButton(RelativeLayout popUp, View closeButton) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerLog(this, 10), 7);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, 20002);
        layoutParams.addRule(RelativeLayout.ALIGN_END, 20002);
        popUp.addView(closeButton);
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ContainerLog(this, 11), 7);
    }

    /** A click on a widget: tracked with the widget's id (a close button's dismissal is tracked by the dismiss), then its actions run. */
    public void onWidgetClicked(WidgetData widgetData, boolean trackClick) {
        if (trackClick) {
            InAppEvents.selfHandledClicked(context, sdkInstance, new BitmapRequest(campaignPayload.campaignContext, campaignPayload.campaignId, campaignPayload.campaignName), widgetData.id);
        }
        Activity activity = ActivityTrackingHub.requireActivity();
        new InAppLogger(activity, sdkInstance).onActionPerformed(inAppView, widgetData.actions, campaignPayload);
    }
}
