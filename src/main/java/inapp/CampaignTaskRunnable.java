/*
 * Runs one of two background jobs, chosen by which constructor built it. Kind 0 removes an in-app
 * view from its frame, then records the dismissal, reports an auto_dismiss event and logs it. Kind
 * 1 makes sure one HTML asset is stored locally, downloading it when absent. It then adds to a
 * shared success counter when the asset is saved and counts down a shared latch in every case.
 */
package inapp;

import analytics.MapBuilder;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import app.config2.SdkInstance;
import app.logger.LogDispatcher;
import app.session.ArgsActionSupplier;
import app.sync.util.HtmlAssetStore;
import mapper.CampaignMapper;
import kotlin.jvm.internal.Intrinsics;
import crypto.BitmapRequest;
import images.BitmapErrorLogMessage;
import images.BitmapLogMessage;
import text.StringUtils;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import campaigns.InAppCampaign;
import inapp.payload.CampaignPayload;

public final class CampaignTaskRunnable implements Runnable {
    /**
     * The Object fields change meaning with kind: for kind 1, target is the request, view the
     * asset path, callback the download URL, campaign a one-element success counter and context
     * the latch. The name field is passed to the dismiss bookkeeping in kind 0 and prefixes the
     * storage folder in kind 1.
     */
    public final int kind;
    public final Object campaign;
    public final Object callback;
    public final Object context;
    public final Object target;
    public final Object view;
    public final String name;

    public CampaignTaskRunnable(FrameLayout target, View view, InAppDismissManager callback, CampaignPayload campaign, Context context, String name) {
        this.kind = 0;
        this.target = target;
        this.view = view;
        this.callback = callback;
        this.campaign = campaign;
        this.context = context;
        this.name = name;
    }

    public CampaignTaskRunnable(BitmapRequest target, String name, String assetPath, String downloadUrl, int[] successCount, CountDownLatch latch) {
        this.kind = 1;
        this.target = target;
        this.name = name;
        this.view = assetPath;
        this.callback = downloadUrl;
        this.campaign = successCount;
        this.context = latch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        String name = this.name;
        Object context = this.context;
        Object campaign = this.campaign;
        Object callback = this.callback;
        switch (kind) {
            case 0:
                InAppDismissManager inAppDismissManager = (InAppDismissManager) callback;
                try {
                    FrameLayout frameLayout = (FrameLayout) this.target;
                    View view = (View) this.view;
                    // If the view is no longer a child of the frame, only a log line is written;
                    // no state, event or dismissal log is recorded.
                    if (frameLayout.indexOfChild(view) == -1) {
                        LogDispatcher.dispatch$default(inAppDismissManager.sdkInstance.logger, 0, null, null, new CleanupTask(inAppDismissManager, 0), 7);
                    } else {
                        CampaignPayload payload = (CampaignPayload) campaign;
                        Context viewContext = (Context) context;
                        InAppCampaign inAppCampaign = CampaignMapper.toInAppCampaign(inAppDismissManager.sdkInstance, payload);
                        // The view is removed before any state is saved, so a failure in the later
                        // steps is caught below with the view already dismissed.
                        inAppDismissManager.dismissView(viewContext, view, inAppCampaign);
                        // The application context, not the view's context, is handed to storage
                        // and analytics.
                        Context appContext = viewContext.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                        SdkInstance sdkInstance = inAppDismissManager.sdkInstance;
                        LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new DismissCampaignLogMessage(inAppDismissManager, inAppCampaign, 0), 7);
                        inAppDismissManager.saveDismissState(appContext, inAppCampaign, name);
                        MapBuilder.addAutoDismissEvent(appContext, sdkInstance, inAppCampaign, "auto_dismiss");
                        inAppDismissManager.logDismissed(name, inAppCampaign.campaignId);
                    }
                    return;
                } catch (Throwable error) {
                    LogDispatcher.dispatch$default(inAppDismissManager.sdkInstance.logger, 1, error, null, new CleanupTask(inAppDismissManager, 1), 4);
                    return;
                }
            default:
                BitmapRequest bitmapRequest = (BitmapRequest) this.target;
                String assetPath = (String) this.view;
                String downloadUrl = (String) callback;
                int[] successCount = (int[]) campaign;
                CountDownLatch countDownLatch = (CountDownLatch) context;
                boolean saved = false;
                bitmapRequest.getClass();
                try {
                    // The file name is everything after the slash index returned; a result of -1
                    // gives index 0, so the whole path becomes the file name. For "img/a.png" with
                    // the slash at 3, fileName is "a.png".
                    String fileName = assetPath.substring(StringUtils.indexOf(assetPath, "/", 6) + 1);
                    Intrinsics.checkNotNullExpressionValue(fileName, "substring(...)");
                    String directory = StringUtils.replace(assetPath, fileName, "");
                    boolean hasDirectory = false;
                    if (directory.length() > 0) {
                        hasDirectory = true;
                    }
                    // Only a non-empty folder gets the name + "/html/" prefix, so "img/" becomes
                    // name + "/html/img/", while a bare file name keeps an empty folder.
                    if (hasDirectory) {
                        directory = name + "/html/" + directory;
                    }
                    // An asset already stored counts as saved without any network access.
                    if (((HtmlAssetStore) bitmapRequest.store).exists(directory, fileName)) {
                        SdkInstance sdkInstance = (SdkInstance) bitmapRequest.sdkInstance;
                        LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new BitmapLogMessage(bitmapRequest, assetPath, 0), 7);
                        saved = true;
                    } else {
                        InputStream openStream = new URL(downloadUrl).openStream();
                        HtmlAssetStore htmlAssetStore = (HtmlAssetStore) bitmapRequest.store;
                        Intrinsics.checkNotNull(openStream);
                        try {
                        // Only a non-null result from save counts as success; the stream is closed
                        // in the finally block whether saving succeeds or throws.
                        if (htmlAssetStore.save(directory, fileName, openStream) != null) {
                            saved = true;
                        }
                        SdkInstance sdkInstance = (SdkInstance) bitmapRequest.sdkInstance;
                        LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new ArgsActionSupplier(bitmapRequest, saved, assetPath, downloadUrl), 7);
                        } finally {
                            openStream.close();
                        }
                    }
                } catch (Throwable error) {
                    // Network, storage and cast failures land here, and the asset counts as not
                    // saved.
                    SdkInstance sdkInstance = (SdkInstance) bitmapRequest.sdkInstance;
                    LogDispatcher.dispatch$default(sdkInstance.logger, 1, error, null, new BitmapErrorLogMessage(bitmapRequest, 1), 4);
                    saved = false;
                }
                if (saved) {
                    successCount[0] = successCount[0] + 1;
                }
                // Counted down on every path that reaches here, failures included, so one bad
                // asset does not leave a waiter on the latch blocked.
                countDownLatch.countDown();
                return;
        }
    }
}
