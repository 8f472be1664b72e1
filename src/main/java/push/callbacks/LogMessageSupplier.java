/*
 * Produces debug log text on demand. A constructor call captures a numeric kind, an owner object
 * and an argument object, and nothing is formatted until invoke runs. invoke casts the owner and
 * the argument to the types that kind expects, then joins the owner's tag with a fixed method
 * label and the argument's details. One class therefore serves widget, storage, network, test
 * in-app and push logging, and each caller picks its own kind number.
 */
package push.callbacks;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;

import com.moengage.pushbase.internal.MoEPushWorker;
import com.moengage.pushbase.push.PushMessageListener;

import app.action.Action;
import app.cards.MarshallingHelper;
import app.cards2.ApiManager;
import app.config2.DeviceType;
import app.config2.SdkInstance;
import app.config2.ViewDimension;
import app.events.CampaignMeta;
import app.tasks3.MoEventRecorder;
import app.util2.MessageJoiner;
import de.CardController;
import core.notify.DispatchData;
import crypto.BitmapRequest;
import engage.observers.AppStateObserver;
import inapp.test.TestInAppHelper;
import inapp2.GifWidget;
import inapp2.RatingWidget;
import inapp2.TextWidget;
import text.StringUtils;
import functions.MessageSupplier;
import inapp.payload.CampaignPayload;
import model.Padding;
import model.ResponseData;
import model.ViewWidget;
import network.ApiResult;
import app.payload.CampaignData;
import preview.TestInAppDisplayer;
import testinapp.CampaignSession;
import storage.Database;
import testinapp.TestInAppBatch;
import testmodel.TestInAppEventTrackingData;
import ui.ImageDimension;
import ui.Style;
import views.InAppView;

// Builds a log message lazily; kind selects which message is built from owner and argument.
public final class LogMessageSupplier implements MessageSupplier {
    /**
     * Kinds 0 to 27 have their own branches in invoke. Every other value, negatives included,
     * falls to the default branch.
     */
    public final int kind;
    /**
     * In most branches this object supplies the tag prefix. Its runtime type must match the cast
     * that the chosen kind applies.
     */
    public final Object owner;
    /**
     * The detail that goes after the label. Branches that call methods or read fields on it, such
     * as 0, 4, 14, 17, 18 and 22, need it to be non-null.
     */
    public final Object argument;

    /**
     * No checks run here, so a mismatch between the kind and the objects shows up only later, as a
     * ClassCastException inside invoke.
     */
    public LogMessageSupplier(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        // These local names do not describe their contents: forceEnableDebugLogs holds the
        // argument and forceRefresh holds the owner, in every branch.
        Object forceEnableDebugLogs = this.argument;
        Object forceRefresh = this.owner;
        switch (this.kind) {
            case 0:
                SdkInstance sdkInstance = (SdkInstance) forceRefresh;
                MediaPlayer mp = (MediaPlayer) forceEnableDebugLogs;
                // The aspect ratio uses float division, so 1920 by 1080 gives about 1.7778. A
                // height of 0 yields Infinity or NaN rather than an exception.
                return sdkInstance.tag + " createView(): onPrepareListener(): currentPosition= " + mp.getCurrentPosition() + " videoHeight= " + mp.getVideoHeight() + " videoWidth= " + mp.getVideoWidth() + " aspectRatio= " + (((float) mp.getVideoWidth()) / mp.getVideoHeight());
            case 1:
                TextWidget textWidget = (TextWidget) forceRefresh;
                ViewWidget viewWidget = (ViewWidget) forceEnableDebugLogs;
                return " " + textWidget.tag + " create() : Will create button widget: " + viewWidget;
            case 2:
                TextWidget textWidget2 = (TextWidget) forceRefresh;
                Style style = (Style) forceEnableDebugLogs;
                return " " + textWidget2.tag + " create() : Style: " + style;
            case 3:
                TextWidget textWidget3 = (TextWidget) forceRefresh;
                Padding padding = (Padding) forceEnableDebugLogs;
                return " " + textWidget3.tag + " create() : Padding: " + padding;
            case 4:
                GifWidget gifWidget = (GifWidget) forceRefresh;
                ImageDimension gifDimension = (ImageDimension) forceEnableDebugLogs;
                // The int casts truncate the measured dimensions toward zero, so a width of 300.7
                // is logged as 300.
                return gifWidget.tag + " loadGif() : Real dimensions: ViewDimension(width:" + ((int) gifDimension.width) + ", height: " + ((int) gifDimension.height);
            case 5:
                RatingWidget ratingWidget = (RatingWidget) forceRefresh;
                ViewDimension dimension = (ViewDimension) forceEnableDebugLogs;
                return StringUtils.join(new StringBuilder(), ratingWidget.tag, " create() : Campaign dimensions: ", dimension);
            case 6:
                TextWidget textWidget4 = (TextWidget) forceRefresh;
                Padding padding2 = (Padding) forceEnableDebugLogs;
                return textWidget4.tag + " createTextView() : Padding: " + padding2;
            case 7:
                InAppView inAppView = (InAppView) forceRefresh;
                KeyEvent event = (KeyEvent) forceEnableDebugLogs;
                int i3 = InAppView.count;
                return inAppView.tag + " dispatchKeyEvent() : Event: " + event;
            case 8:
                AppStateObserver observer = (AppStateObserver) forceRefresh;
                DispatchData data = (DispatchData) forceEnableDebugLogs;
                return observer.tag + " onStateChange() : " + data;
            case 9:
                Database database = (Database) forceRefresh;
                String campaignId = (String) forceEnableDebugLogs;
                return MessageJoiner.join(new StringBuilder(), database.tag, " updateCampaignStateForControlGroup() : Updating campaign state for id: ", campaignId);
            case 10:
                MarshallingHelper marshallingHelper = (MarshallingHelper) forceRefresh;
                TestInAppEventTrackingData event2 = (TestInAppEventTrackingData) forceEnableDebugLogs;
                return marshallingHelper.tag + " testInAppEventToContentValues(): " + event2;
            case 11:
                MarshallingHelper marshallingHelper2 = (MarshallingHelper) forceRefresh;
                TestInAppBatch batch = (TestInAppBatch) forceEnableDebugLogs;
                return marshallingHelper2.tag + " testInAppBatchToContentValues(): " + batch;
            case 12:
                ApiManager apiManager = (ApiManager) forceRefresh;
                DeviceType deviceType = (DeviceType) forceEnableDebugLogs;
                return apiManager.tag + " appendDeviceTypeIfRequired(): Appending Device Type - " + deviceType + " to the request";
            case 13:
                ApiManager apiManager2 = (ApiManager) forceRefresh;
                String osType = (String) forceEnableDebugLogs;
                return StringUtils.concat(new StringBuilder(), apiManager2.tag, " appendOSTypeIfRequired(): Appending OS Type - ", osType, " to the request");
            case 14:
                ApiManager apiManager3 = (ApiManager) forceRefresh;
                ApiResult response = (ApiResult) forceEnableDebugLogs;
                // The result's data field is cast to ResponseData to reach its body. Any other
                // data type throws a ClassCastException.
                return apiManager3.tag + " uploadStats() : " + ((ResponseData) response.data).body;
            case 15:
                TestInAppDisplayer displayer = (TestInAppDisplayer) forceRefresh;
                CampaignPayload payload = (CampaignPayload) forceEnableDebugLogs;
                return displayer.tag + " displayTestInAppIfPossible() : payload: " + payload;
            case 16:
                TestInAppHelper helper = (TestInAppHelper) forceRefresh;
                CampaignSession session = (CampaignSession) forceEnableDebugLogs;
                // A null session is allowed here: the ternary yields null and the builder appends
                // the text null.
                return new StringBuilder().append(helper.tag)
                        .append(" syncAndTerminateSession() : Test InApp Session Terminated for ")
                        .append(session != null ? session.campaignId : null).toString();
            case 17:
                TestInAppHelper helper2 = (TestInAppHelper) forceRefresh;
                TestInAppBatch batch2 = (TestInAppBatch) forceEnableDebugLogs;
                return helper2.tag + " syncData() : Syncing batch, batch-id: " + batch2.batchId;
            case 18:
                MarshallingHelper marshallingHelper3 = (MarshallingHelper) forceRefresh;
                Throwable t = (Throwable) forceEnableDebugLogs;
                // getMessage can return null, and string concatenation then writes the text null.
                return marshallingHelper3.tag + "  getAnimatedImageFile() : " + t.getMessage();
            case 19:
                BitmapRequest request = (BitmapRequest) forceRefresh;
                String url = (String) forceEnableDebugLogs;
                // Here the tag comes from the request object itself and is cast to String.
                return MessageJoiner.join(new StringBuilder(), (String) request.tag, " getBitmapFromUrl(): Downloading Image - ", url);
            case 20:
                // This branch builds no text itself. It returns whatever the worker's static
                // helper produces from the worker and the string.
                return MoEPushWorker.d((MoEPushWorker) forceRefresh, (String) forceEnableDebugLogs);
            case 21:
                CampaignMeta campaignMeta2 = (CampaignMeta) forceRefresh;
                String requestType = (String) forceEnableDebugLogs;
                return MessageJoiner.join(new StringBuilder(), campaignMeta2.tag, " serverSyncIfRequired() : Request type: ", requestType);
            case 22:
                CardController cardController = (CardController) forceRefresh;
                Intent intent = (Intent) forceEnableDebugLogs;
                return cardController.tag + " snoozeAction() : snooze payload: " + intent.getExtras();
            case 23:
                CampaignMeta campaignMeta3 = (CampaignMeta) forceRefresh;
                Action action = (Action) forceEnableDebugLogs;
                return campaignMeta3.tag + " handleNonDefaultClickAction() : Action " + action;
            case 24:
                AppStateObserver observer2 = (AppStateObserver) forceRefresh;
                DispatchData data2 = (DispatchData) forceEnableDebugLogs;
                // Produces exactly the same text as kind 8.
                return observer2.tag + " onStateChange() : " + data2;
            case 25:
                MoEventRecorder recorder = (MoEventRecorder) forceRefresh;
                String payload2 = (String) forceEnableDebugLogs;
                return MessageJoiner.join(new StringBuilder(), recorder.tag, " actionFromJson() : Not a supported action : ", payload2);
            case 26:
                PushMessageListener pushMessageListener = (PushMessageListener) forceRefresh;
                String string = (String) forceEnableDebugLogs;
                // PushMessageListener supplies its prefix through field a, not through a tag
                // field.
                return MessageJoiner.join(new StringBuilder(), pushMessageListener.a, " handleCustomAction() : Custom action callback. Payload: ", string);
            case 27:
                PushMessageListener pushMessageListener2 = (PushMessageListener) forceRefresh;
                CampaignData campaignData = (CampaignData) forceEnableDebugLogs;
                return pushMessageListener2.a + " customizeNotificationBuilder() : NotificationPayload: " + campaignData;
            // Any kind outside 0 to 27 arrives here and must carry a PushMessageListener owner and
            // a Bundle argument, or the casts throw.
            default:
                PushMessageListener pushMessageListener3 = (PushMessageListener) forceRefresh;
                Bundle pushPayload = (Bundle) forceEnableDebugLogs;
                return pushMessageListener3.a + " customizeNotification() : Payload: " + pushPayload;
        }
    }
}
