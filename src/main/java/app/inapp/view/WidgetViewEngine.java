/*
 * Turns the widgets of a native campaign's JSON into views. The static parsers read a widget's id,
 * content, style and actions into WidgetData; NativeViewEngine.forCampaign calls parseWidget to
 * refuse an unreadable campaign before showing it, then parses each widget again while building
 * the container. createWidget picks the widget class by type, takes image bitmaps from the
 * campaign engine, where forCampaign loaded them by widget id, and sends clicks back to that
 * engine's onWidgetClicked.
 */
package app.inapp.view;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import actions.ActionConfig;
import actions.ActionType;
import actions.NavigationType;
import app.action.Action;
import app.action.CustomAction;
import app.action.NavigationAction;
import app.action.RequestNotificationAction;
import app.config2.SdkInstance;
import app.config2.ViewDimension;
import app.logger.LogDispatcher;
import inapp.BorderStyle;
import inapp.WidgetType;
import inapp.component.InAppComponent;
import inapp.payload.CampaignPayload;
import inapp2.CloseButtonWidget;
import inapp2.ImageWidget;
import inapp2.RatingBarListenerLog;
import inapp2.RatingWidget;
import inapp2.RatingWidgetLog;
import inapp2.TextWidget;
import inappview.InAppView;
import kotlin.Unit;
import models.NetworkRequestConfigDefaults;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import sdk.SdkUtils;
import types.Orientation;
import types.RatingType;
import ui.ComponentStyle;
import ui.RatingStyle;
import widgetmodel.Spacing;
import widgetmodel.WidgetData;
import widgets.CampaignMeta;
import widgets.WidgetBuilderMeta;

/**
 * The view engine of widgets inside a campaign: reads each widget of the payload and builds its
 * view; a click on a widget with actions goes to the campaign's engine.
 */
public final class WidgetViewEngine extends BaseViewEngine {
    public final String widgetTag = "InApp_9.1.1_WidgetViewEngine";
    /**
     * Supplies the SDK instance, the preloaded images and the click handling.
     */
    public final NativeViewEngine campaignEngine;

    public WidgetViewEngine(Context context, CampaignPayload campaignPayload, NetworkRequestConfigDefaults viewCreationMeta, NativeViewEngine campaignEngine) {
        super(context, campaignPayload, viewCreationMeta);
        this.campaignEngine = campaignEngine;
    }

    /** The widget's view in its parent; null for a type no widget builds (feedback text, custom rating, video). */
    public View createWidget(WidgetType type, WidgetData widgetData, View parent, Orientation parentOrientation, ViewDimension parentDimension) {
        SdkInstance sdkInstance = campaignEngine.sdkInstance;
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new WidgetMetaLog(this, 0), 7);
        // A fresh meta is built on each call, with the density of this context's display.
        WidgetBuilderMeta meta = new WidgetBuilderMeta(context, sdkInstance, new CampaignMeta(campaignPayload.campaignId, campaignPayload.templateType),
                viewCreationMeta, context.getResources().getDisplayMetrics().density);
        InAppView onView = view -> {
            // The listener is attached only when the widget has actions, and clicks on a close
            // button are passed with tracking off; a close button read by parseWidget always has
            // at least a dismiss action.
            if (!widgetData.actions.isEmpty()) view.setOnClickListener(v -> campaignEngine.onWidgetClicked(widgetData, type != WidgetType.CLOSE_BUTTON));
            return Unit.INSTANCE;
        };
        switch (type) {
            case TEXT:
            case BUTTON:
                // Text and buttons share one widget class, which receives onView itself instead of
                // having it invoked here.
                return new TextWidget(meta, onView, type == WidgetType.TEXT ? 1 : 0).create(widgetData, parentOrientation, parentDimension);
            case IMAGE: {
                // Looks up the bitmap that forCampaign stored under this widget's id; the map
                // yields null when there is none.
                View view = new ImageWidget(meta).create(widgetData, campaignEngine.images.get(widgetData.id), parentOrientation);
                onView.invoke(view);
                return view;
            }
            case RATING: {
                RatingWidget ratingWidget = new RatingWidget(meta, RatingType.RATING, parent);
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new RatingWidgetLog(ratingWidget, widgetData, 0), 7);
                // The cast assumes that the rating widget's view is a RatingBar.
                android.widget.RatingBar view = (android.widget.RatingBar) ratingWidget.createView(widgetData, parentOrientation, parentDimension);
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new RatingBarListenerLog(ratingWidget, 0), 7);
                // The in-app model has no rating change action, so a change only logs that.
                view.setOnRatingBarChangeListener((bar, rating, fromUser) ->
                        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new RatingBarListenerLog(ratingWidget, 2), 7));
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new RatingBarListenerLog(ratingWidget, 1), 7);
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new RatingWidgetLog(ratingWidget, widgetData, 1), 7);
                return view;
            }
            case CLOSE_BUTTON: {
                // A close button is built from its data alone, without the parent's orientation or
                // size.
                View view = new CloseButtonWidget(meta).create(widgetData);
                onView.invoke(view);
                return view;
            }
            default:
                // NativeViewEngine skips a null view and adds nothing to the container.
                return null;
        }
    }

    /** A widget of the payload: its id, content, style and actions; a close button without actions dismisses. */
    public static WidgetData parseWidget(JSONObject widget, WidgetType type) throws JSONException {
        // An unknown action type throws IllegalArgumentException from valueOf, so the caller sees
        // more than JSONException.
        List<Action> actions = parseActions(widget.optJSONArray("actions"));
        if (type == WidgetType.CLOSE_BUTTON && actions.isEmpty()) actions.add(new ActionConfig(ActionType.DISMISS));
        // A missing id throws JSONException; missing content is passed as null.
        return new WidgetData(widget.getInt("id"), new InAppComponent(widget.optString("content", null), parseStyle(widget.optJSONObject("style"), type), null), actions);
    }

    /** Sizes are percentages of the screen (width 100 and a height that fits the content when absent), margins too. */
    public static ComponentStyle parseStyle(JSONObject style, WidgetType type) {
        // A missing style is read as an empty object, so every default below applies.
        JSONObject json = style != null ? style : new JSONObject();
        JSONObject m = json.optJSONObject("margin");
        JSONObject b = json.optJSONObject("border");
        // Spacing takes left, right, top, bottom in that order; each missing side is 0.
        Spacing margin = m == null ? new Spacing(0, 0, 0, 0) : new Spacing(m.optDouble("left", 0), m.optDouble("right", 0), m.optDouble("top", 0), m.optDouble("bottom", 0));
        BorderStyle border = b == null ? null : new BorderStyle(b.optString("color", null), b.optDouble("radius", 0), b.optDouble("width", 0));
        // Height defaults to 0 and width to 100.
        double height = json.optDouble("height", 0);
        double width = json.optDouble("width", 100);
        String alignment = json.optString("alignment", null);
        // Ratings also read the star count (5 by default), a colour ("#FFC107" by default) and
        // half_step (false by default).
        return type == WidgetType.RATING
                ? new RatingStyle(height, width, margin, border, alignment, json.optInt("number_of_stars", 5), json.optString("color", "#FFC107"), json.optBoolean("half_step"))
                : new ComponentStyle(height, width, margin, border, alignment);
    }

    /** Navigate, custom and notification permission actions carry their values; the others only their type. */
    public static List<Action> parseActions(JSONArray actions) throws JSONException {
        ArrayList<Action> list = new ArrayList<>();
        for (int i = 0; actions != null && i < actions.length(); i++) {
            JSONObject action = actions.getJSONObject(i);
            // An unknown type throws, and forCampaign's catch then refuses the whole campaign.
            ActionType type = ActionType.valueOf(action.getString("type"));
            HashMap<String, Object> pairs = SdkUtils.jsonToMap(action.optJSONObject("kv_pairs"));
            switch (type) {
                case NAVIGATE:
                    // navigation_type and value are required; either one missing throws
                    // JSONException.
                    list.add(new NavigationAction(type, NavigationType.valueOf(action.getString("navigation_type")), action.getString("value"), pairs));
                    break;
                case CUSTOM_ACTION:
                    list.add(new CustomAction(type, pairs));
                    break;
                case REQUEST_NOTIFICATION_PERMISSION:
                    // The count is 0 when request_count is absent.
                    list.add(new RequestNotificationAction(type, action.optInt("request_count")));
                    break;
                default:
                    list.add(new ActionConfig(type));
            }
        }
        return list;
    }
}
