/*
 * Builds the root view of an HTML in-app as a RelativeLayout sized to the device width and placed
 * below the status bar. The build adds margin handling for landscape, reads the campaign's HTML
 * from storage and hands it to a UI-thread task. It then sets focus so the layout receives key
 * events. Back presses then reach KeyListener2 and focus changes reach FocusChangeListener, and
 * both hold this engine.
 */
package app.inapp.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.config2.SdkInstance;

import app.events.TaskRunnable;

import app.logger.LogDispatcher;

import app.sync.util.CampaignMapper;

import kotlin.jvm.internal.Intrinsics;

import sdk.SdkUtils;

import inapp.ActivityTrackingHub;

import inapp.payload.CampaignPayload;
import models.NetworkRequestConfigDefaults;

import tasks.WorkTaskRunner;

import androidx.core.view.ViewCompat;

public final class HtmlInAppViewEngine extends InAppViewEngine {
    public final String tag;

    public HtmlInAppViewEngine(Context context, SdkInstance sdkInstance, CampaignPayload inAppPayload, NetworkRequestConfigDefaults viewMeta) {
        super(context, sdkInstance, inAppPayload, viewMeta);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(inAppPayload, "payload");
        this.tag = "InApp_9.1.1_HtmlInAppViewEngine";
    }

    /**
     * Needs a tracked activity, because requireActivity is called both to create the layout and to
     * post the HTML task.
     */
    @Override
    public final RelativeLayout createInAppView() {
        Context context = this.context;
        ActivityTrackingHub activityTrackingHub = ActivityTrackingHub.INSTANCE;
        Activity activity = ActivityTrackingHub.requireActivity();
        RelativeLayout relLayout = new RelativeLayout(activity);
        relLayout.setId(20001);
        // Height -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the layout fills its parent
        // vertically while its width is fixed to deviceDimensions.width. The top margin of
        // statusBarHeight keeps it below the status bar.
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(this.deviceDimensions.width, -1);
        layoutParams.setMargins(0, this.statusBarHeight, 0, 0);
        relLayout.setLayoutParams(layoutParams);
        SdkInstance sdkInstance = this.sdkInstance;
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");

        // Margin setup has its own try, so a failure there is logged with ContainerMarginLog
        // variant 3 and creation still goes on to load the HTML.
        try {
            LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new ContainerMarginLog(this, 0), 7);
            // The margin only needs adjusting in landscape mode
            if (!SdkUtils.isLandscape(context)) {
                LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new ContainerMarginLog(this, 1), 7);
            } else {
                // In landscape the insets listener is attached to the current activity's decor
                // view and receives this engine, relLayout and the sdk instance. Without a current
                // activity only the log line is written and no listener is set.
                Activity currentActivity = ActivityTrackingHub.getActivity();
                if (currentActivity != null) {
                    View decorView = currentActivity.getWindow().getDecorView();
                    WorkTaskRunner insetsListener = new WorkTaskRunner(this, relLayout, sdkInstance, 11);
                    ViewCompat.setOnApplyWindowInsetsListener(decorView, insetsListener);
                } else {
                    LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new ContainerMarginLog(this, 2), 7);
                }
            }
        } catch (Throwable throwable) {
            LogDispatcher logger = sdkInstance.logger;
            ContainerMarginLog logSupplier = new ContainerMarginLog(this, 3);
            LogDispatcher.dispatch$default(logger, 1, throwable, null, logSupplier, 4);
        }

        Intrinsics.checkNotNullParameter(context, "context");
        CampaignMapper campaignMapper = new CampaignMapper(context, sdkInstance);
        String campaignId = this.payload.campaignId;
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        // The content path is the campaign id followed by "/html", so campaign "abc" is read from
        // "abc/html" through the mapper.
        String html = campaignMapper.readContent(campaignId.concat("/html"), "");
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise. The HTML may therefore be applied after this method has returned the layout.
        ActivityTrackingHub.requireActivity().runOnUiThread(new TaskRunnable(this, html, relLayout, 20));
        LogDispatcher logger = sdkInstance.logger;
        BackPressLog backPressLog = new BackPressLog(this, 0);
        LogDispatcher.dispatch$default(logger, 0, null, null, backPressLog, 7);
        // The layout must be focusable, including in touch mode, and hold focus for its
        // OnKeyListener to receive the back key. Without these focus steps KeyListener2 would not
        // see key events.
        relLayout.setClickable(true);
        relLayout.setFocusable(true);
        relLayout.setFocusableInTouchMode(true);
        relLayout.requestFocus();
        relLayout.setOnFocusChangeListener(new FocusChangeListener(this));
        relLayout.setOnKeyListener(new KeyListener2(this));
        // ViewGroup.FOCUS_AFTER_DESCENDANTS
        relLayout.setDescendantFocusability(262144);
        return relLayout;
    }
}
