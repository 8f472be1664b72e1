/*
 * Groups several unrelated helpers behind six untyped public fields whose meaning depends on which
 * constructor or setter filled them: database migration setup, AppCompat drawable tint tables, a
 * transport-event builder, QR code request settings, a messaging RPC sender, a reCAPTCHA token
 * cache and event tracking for an SdkInstance. Each method casts the fields to the types its own
 * constructor stored, so calling a method on an instance built for another use fails with
 * ClassCastException or NullPointerException. The reCAPTCHA map is read under the lock object
 * stored beside it, and the gms version is cached inside the AppMetadata under that object's own
 * lock.
 */
package app.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.widget.AppCompatDrawableManager;

import com.google.android.gms.internal.firebase_auth_api.zzae;
import com.google.android.gms.internal.firebase_auth_api.zzagt;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.vperfumes.R;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import startup.AnalyticsHub;
import appinfo.AppInfoProvider;
import captcha.ActionContinuation;
import captcha.TokenContinuation;
import chains.FallbackContinuation;
import kotlin.jvm.internal.Intrinsics;
import app.util2.MessageJoiner;
import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;
import content.ContentItem;
import continuations.SharedContinuations;
import app.storage.CampaignStorage;
import events.EventTask;
import exec.TaskExecutor;
import core.tasks.DispatchTask;
import handlers.TrackingHandlerFunction;
import app.core.HeartbeatController;
import app.core.InAppLogger;
import identity.IdentifierLog;
import identity.UserIdentityHandler;
import identity.UserIdentityLog;
import installations.InstallationToken;
import installations.InstallationsApi;
import installations.InstallationsClient;
import app.events.CoreSdkStatus;
import taskmanager.Job;
import kotlin.Lazy;
import kotlin.LazyKt;
import limits.CountLimiter;
import branch.BranchConfig;
import core.BranchRequest;
import core.BundleKey;
import linking.JsonNormalizer;
import links.LinkOptions;
import app.logs.LogMessageProvider;
import app.logger.LogDispatcher;
import app.cards.MarshallingHelper;
import meta.AppMetadata;
import migration.StorageProvider;
import account.PlatformInfo;
import app.tasks3.ModuleContext;
import inject.Provider;
import qrcode.QrCodeCallback;
import qrcode.QrCodeRequest;
import qrcode.QrImageFormat;
import app.bridge.CallbackDispatcher;
import results.PendingResult;
import rpc.MessengerClient;
import rpc.RpcClient;
import rpc.RpcExecutor;
import rpc.RpcRequest;
import app.config2.Attribute;
import app.config2.Event;
import app.config2.SdkInstance;
import sdk.SdkUtils;
import servicemeta.ServiceMetadata;
import dortatec.DeviceStorage;
import sync.DataSyncHandler;
import text.StringUtils;
import tracking.EventTracker;
import transport.TransportEvent;
import transport.EventPayload;
import platform.HeartbeatSource;

public final class SdkHelper
{
    public Object primaryState;
    public Object secondaryState;
    public Object payloadHolder;
    /**
     * counter is a log tag String in migration cases 6 to 9, but a CampaignStorage, a Long, an
     * Integer, an app object, a Provider or a DataSyncHandler in the other uses.
     */
    public Object counter;
    public Object provider;
    public Object metadata;

    /**
     * Sets up database-migration state for the storage module chosen by migrationType. Cases 6, 7,
     * 8 and 9 keep the encrypted instance, both adapters, a module log tag and two helpers, one
     * for the unencrypted and one for the encrypted instance. Any other value stores the five
     * arguments as given, with the log tag last. Every branch checks all five arguments for null
     * first, so a null argument fails before any field is set.
     */
    public SdkHelper(Context context, SdkInstance unencryptedSdkInstance,
                     SdkInstance encryptedSdkInstance, CampaignStorage campaignStorage,
                     CampaignStorage campaignStorage2, int migrationType)
    {

        switch (migrationType)
        {
            case 6:
            {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(unencryptedSdkInstance, "unencryptedSdkInstance");
                Intrinsics.checkNotNullParameter(encryptedSdkInstance, "encryptedSdkInstance");
                Intrinsics.checkNotNullParameter(campaignStorage, "unencryptedDbAdapter");
                Intrinsics.checkNotNullParameter(campaignStorage2, "encryptedDbAdapter");
                // primaryState keeps the encrypted instance so the encrypted helper below can be
                // built from the same field.
                this.primaryState = encryptedSdkInstance;
                this.secondaryState = campaignStorage;
                this.payloadHolder = campaignStorage2;
                // counter holds the log tag here; getCursorClosingMessage reads it as a String,
                // which only these numbered cases satisfy.
                this.counter = "Core_DatabaseMigrationHelper";
                // Both helpers get the same third argument, 0 here, and differ only in the
                // SdkInstance they wrap.
                this.provider = new StorageProvider(context, unencryptedSdkInstance, 0);
                this.metadata = new StorageProvider(context, (SdkInstance)this.primaryState, 0);
                break;
            }
            case 7:
            {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(unencryptedSdkInstance, "unencryptedSdkInstance");
                Intrinsics.checkNotNullParameter(encryptedSdkInstance, "encryptedSdkInstance");
                Intrinsics.checkNotNullParameter(campaignStorage, "unencryptedDbAdapter");
                Intrinsics.checkNotNullParameter(campaignStorage2, "encryptedDbAdapter");
                this.primaryState = encryptedSdkInstance;
                this.secondaryState = campaignStorage;
                this.payloadHolder = campaignStorage2;
                this.counter = "InApp_9.1.1_DatabaseMigrationHelper";
                // Cases 7 and 8 use MarshallingHelper instead of StorageProvider, with third
                // argument 2 and 4 respectively; case 9 goes back to StorageProvider with 1.
                this.provider = new MarshallingHelper(context, unencryptedSdkInstance, 2);
                this.metadata = new MarshallingHelper(context, (SdkInstance)this.primaryState, 2);
                break;
            }
            case 8:
            {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(unencryptedSdkInstance, "unencryptedSdkInstance");
                Intrinsics.checkNotNullParameter(encryptedSdkInstance, "encryptedSdkInstance");
                Intrinsics.checkNotNullParameter(campaignStorage, "unencryptedDbAdapter");
                Intrinsics.checkNotNullParameter(campaignStorage2, "encryptedDbAdapter");
                this.primaryState = encryptedSdkInstance;
                this.secondaryState = campaignStorage;
                this.payloadHolder = campaignStorage2;
                this.counter = "PushBase_9.1.1_DatabaseMigrationHelper";
                this.provider = new MarshallingHelper(context, unencryptedSdkInstance, 4);
                this.metadata = new MarshallingHelper(context, (SdkInstance)this.primaryState, 4);
                break;
            }
            case 9:
            {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(unencryptedSdkInstance, "unencryptedSdkInstance");
                Intrinsics.checkNotNullParameter(encryptedSdkInstance, "encryptedSdkInstance");
                Intrinsics.checkNotNullParameter(campaignStorage, "unencryptedDbAdapter");
                Intrinsics.checkNotNullParameter(campaignStorage2, "encryptedDbAdapter");
                this.primaryState = encryptedSdkInstance;
                this.secondaryState = campaignStorage;
                this.payloadHolder = campaignStorage2;
                this.counter = "TriggerEvaluator_2.0.0_DatabaseMigrationHandler";
                this.provider = new StorageProvider(context, unencryptedSdkInstance, 1);
                this.metadata = new StorageProvider(context, (SdkInstance)this.primaryState, 1);
                break;
            }
            default:
            {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(unencryptedSdkInstance, "unencryptedSdkInstance");
                Intrinsics.checkNotNullParameter(encryptedSdkInstance, "encryptedSdkInstance");
                Intrinsics.checkNotNullParameter(campaignStorage, "unencryptedDbAdapter");
                Intrinsics.checkNotNullParameter(campaignStorage2, "encryptedDbAdapter");
                // Unlike the numbered cases, this branch keeps the Context and the unencrypted
                // instance and puts the log tag in metadata instead of counter, so its field
                // layout differs from cases 6 to 9.
                this.primaryState = context;
                this.secondaryState = unencryptedSdkInstance;
                this.payloadHolder = encryptedSdkInstance;
                this.counter = campaignStorage;
                this.provider = campaignStorage2;
                this.metadata = "CardsCore_3.1.0_DatabaseMigrationHelper";
            }
        }
    }

    /**
     * Builds either an empty instance or AppCompat's tint lookup tables. Case 10 nulls every field
     * explicitly, cases 1 and 11 leave Java's default nulls, and any other value fills all six
     * fields with drawable id arrays, three of which getTintList searches.
     */
    public SdkHelper(int i) {
        switch (i)
        {
            // With every field null, the instance suits the builder-style methods such as build(),
            // which report each required field that is still null.
            case 10:
            {
                this.primaryState = null;
                this.secondaryState = null;
                this.payloadHolder = null;
                this.counter = null;
                this.provider = null;
                this.metadata = null;
                break;
            }
            case 1:
            case 11:
            {
                break;
            }

            default:
            {
                // getTintList reads the secondaryState, provider and metadata arrays; contains
                // scans linearly, so the order inside each array does not matter.
                this.primaryState = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha,
                        R.drawable.abc_ab_share_pack_mtrl_alpha};
                this.secondaryState = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha,
                        R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha,
                        R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha,
                        R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
                this.payloadHolder = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha,
                        R.drawable.abc_textfield_search_activated_mtrl_alpha,
                        R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material,
                        R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl,
                        R.drawable.abc_text_select_handle_right_mtrl};
                this.counter = new int[]{R.drawable.abc_popup_background_mtrl_mult,
                        R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
                this.provider = new int[]{R.drawable.abc_tab_indicator_material,
                        R.drawable.abc_textfield_search_material};
                this.metadata = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material,
                        R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
            }
        }
    }

    /**
     * Linear scan that returns true on the first equal element; an empty array gives false, and a
     * null array throws NullPointerException from the for-each loop.
     */
    public static boolean contains(int[] array, int value) {
        for (int item : array) {
            if (item != value) continue;
            return true;
        }
        return false;
    }

    /**
     * Builds the cursor-closing log line by prefixing the log tag held in counter; only migration
     * cases 6 to 9 store a String there, and the default migration branch stores a
     * CampaignStorage, which fails the cast.
     */
    public static String getCursorClosingMessage(SdkHelper sdkHelper) {
        return StringUtils.buildString(new StringBuilder(), (String)sdkHelper.counter, " migrateAttributeCacheTable() : Closing cursor");
    }

    /**
     * Tints the drawable with color using the filter that AppCompatDrawableManager returns for
     * that color and mode; a null mode falls back to SRC_IN.
     */
    public static void setPorterDuffColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
        // mutate() gives this drawable its own state, so the filter does not spread to other
        // drawables loaded from the same resource.
        Drawable mutate = drawable.mutate();
        if (mode == null) {
            mode = PorterDuff.Mode.SRC_IN;
        }
        PorterDuff.Mode mode2 = PorterDuff.Mode.SRC_IN;
        PorterDuffColorFilter filter;
        // The lookup is serialized on the AppCompatDrawableManager class lock.
        synchronized (AppCompatDrawableManager.class) {
            filter = AppCompatDrawableManager.getPorterDuffColorFilter(color, mode);
        }
        mutate.setColorFilter(filter);
    }

    /**
     * Puts one entry into the autoMetadata map; when no map has been stored in metadata yet,
     * getAutoMetadata throws IllegalStateException and nothing is added.
     */
    public final void addMetadata(String key, String value) {
        this.getAutoMetadata().put(key, value);
    }


    /**
     * Assembles a TransportEvent from the builder fields, checking five required ones in a fixed
     * order and naming every missing one at once. secondaryState is passed through unchecked and
     * may be null. For example, with only transportName and encodedPayload unset, the message
     * reads "Missing required properties: transportName encodedPayload".
     */
    public final TransportEvent build() {
        String missing = "";
        if (this.primaryState == null) {
            missing = "" + " transportName";
        }
        String next = missing;
        if (this.payloadHolder == null) {
            next = missing + " encodedPayload";
        }
        missing = next;
        if (this.counter == null) {
            missing = StringUtils.concat(next, " eventMillis");
        }
        next = missing;
        if (this.provider == null) {
            next = StringUtils.concat(missing, " uptimeMillis");
        }
        missing = next;
        if (this.metadata == null) {
            missing = StringUtils.concat(next, " autoMetadata");
        }
        // An empty list of names means all five required values are present, so the casts below
        // see non-null values.
        if (missing.isEmpty()) {
            return new TransportEvent((String)this.primaryState, (Integer)this.secondaryState, (EventPayload)this.payloadHolder, (Long)this.counter, (Long)this.provider, (Map)this.metadata);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    /**
     * Chains a continuation onto task that runs on TaskExecutor(19) and hands this helper to a
     * CallbackDispatcher; the caller gets the derived task, and task itself is left as is.
     */
    public final Task continueWithResponse(Task task) {
        return task.continueWith(new TaskExecutor(19), new CallbackDispatcher(this, 3));
    }

    /**
     * Returns the stored map object itself, so entries added through addMetadata land in the same
     * map that build() passes on.
     */
    public final Map getAutoMetadata() {
        Object object = this.metadata;
        if (object != null) {
            return (Map)object;
        }
        throw new IllegalStateException("Property \"autoMetadata\" has not been set");
    }


    /**
     * Builds a QR code request from the settings in the fields plus the link options and content
     * item. It answers from the cache when the first cached request matches, and queues a network
     * request otherwise. Field roles here: primaryState code color, secondaryState background
     * color, counter width, provider margin, payloadHolder center logo URL, metadata image format.
     */
    public final void sendQrCodeRequest(Context context, ContentItem contentItem, LinkOptions linkOptions, PendingResult pendingResult) {
        HashMap qrSettings = new HashMap();
        // Each optional setting is added only when its field is non-null, so the request carries
        // only what was configured.
        Object value = (String)this.primaryState;
        if (value != null) {
            BundleKey key = BundleKey.RandomizedBundleToken;
            qrSettings.put("code_color", value);
        }
        if ((value = (String)this.secondaryState) != null) {
            BundleKey key = BundleKey.RandomizedBundleToken;
            qrSettings.put("background_color", value);
        }
        if ((value = (Integer)this.counter) != null) {
            BundleKey key = BundleKey.RandomizedBundleToken;
            qrSettings.put("width", value);
        }
        if ((value = (Integer)this.provider) != null) {
            BundleKey key = BundleKey.RandomizedBundleToken;
            qrSettings.put("margin", value);
        }
        // Any format other than JPEG, including a null metadata field, is sent as PNG.
        if ((QrImageFormat)this.metadata == QrImageFormat.JPEG) {
            BundleKey key = BundleKey.RandomizedBundleToken;
            value = "JPEG";
        } else {
            BundleKey key = BundleKey.RandomizedBundleToken;
            value = "PNG";
        }
        qrSettings.put("image_format", value);
        Object logoUrl = (String)this.payloadHolder;
        if (logoUrl != null) {
            qrSettings.put("center_logo_url", logoUrl);
        }
        HashMap requestBody = new HashMap();
        // Link options follow the same rule: a null channel, feature, campaign, stage or tags
        // value is left out of the body.
        if ((value = linkOptions.channel) != null) {
            requestBody.put("channel", value);
        }
        if ((value = linkOptions.feature) != null) {
            requestBody.put("feature", value);
        }
        if ((value = linkOptions.campaign) != null) {
            requestBody.put("campaign", value);
        }
        if ((value = linkOptions.stage) != null) {
            requestBody.put("stage", value);
        }
        if ((value = linkOptions.tags) != null) {
            requestBody.put("tags", value);
        }
        requestBody.put("qr_code_settings", qrSettings);
        requestBody.put("data", contentItem.toJson());
        requestBody.put("branch_key", BranchConfig.getInstance(context).getKey());
        JSONObject request = new JSONObject(requestBody);
        BranchRequest branchRequest = BranchRequest.getInstance();
        byte[] cachedCode = null;
        // The cache comes from the shared BranchRequest instance and is used as a map from request
        // JSON to image bytes.
        Object cache = (branchRequest == null ? null : branchRequest.qrCodeCache).entries;
        // A cached QR code is reused when its request matches this one.
        if (!((ConcurrentHashMap)cache).isEmpty()) {
            try {
                // The creation timestamp is stripped so that two requests for the same content
                // compare equal. This edits request itself, so a later network request also goes
                // out without it. A missing data object raises JSONException, which is printed and
                // handled as a cache miss.
                request.getJSONObject("data").remove("$creation_timestamp");
                // Only the first key the iterator yields is compared against the normalized
                // request.
                JSONObject cachedRequest = (JSONObject)((ConcurrentHashMap)cache).keySet().iterator().next();
                if (JsonNormalizer.normalize(request).equals(JsonNormalizer.normalize(cachedRequest))) {
                    cachedCode = (byte[])((ConcurrentHashMap)cache).get(cachedRequest);
                }
            }
            catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        }
        // On a hit, the cached bytes go back through pendingResult at once with success set to
        // true, and no request is queued.
        if (cachedCode != null) {
            Boolean success = Boolean.TRUE;
            Map response = pendingResult.response;
            response.put("success", success);
            response.put("result", cachedCode);
            pendingResult.result.success(response);
            return;
        }
        // On a miss, the request is queued, and QrCodeCallback is given this helper, requestBody
        // and pendingResult.
        QrCodeRequest qrCodeRequest = new QrCodeRequest(request, context, new QrCodeCallback(this, requestBody, pendingResult));
        BranchRequest.getInstance().requestQueue.handleNewRequest(qrCodeRequest);
    }

    /**
     * Maps an AppCompat drawable id to its tint list. A few ids get fixed color resources or
     * computed lists; the rest are searched in the secondaryState, provider and metadata arrays,
     * and null means no tint. The array lookups need an instance from the int constructor's
     * default branch, because the other int cases leave those fields null, which makes contains
     * throw.
     */
    public final ColorStateList getTintList(Context component, int n) {
        if (n == R.drawable.abc_edit_text_material) {
            return ContextCompat.getColorStateList(component, R.color.abc_tint_edittext);
        }
        if (n == R.drawable.abc_switch_track_mtrl_alpha) {
            return ContextCompat.getColorStateList(component, R.color.abc_tint_switch_track);
        }
        if (n == R.drawable.abc_switch_thumb_material) {
            // Three states: disabled, checked, then the empty set last, because a ColorStateList
            // returns the first state set that matches and the empty set matches everything.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList thumbColors = ScreenResumeTask.getThemeAttrColorStateList(component, R.attr.colorSwitchThumbNormal);
            // When the theme already gives a stateful thumb list, its disabled and default colors
            // are reused; otherwise the disabled color is derived from the plain thumb color
            // through getDisabledThemeAttrColor.
            if (thumbColors != null && thumbColors.isStateful()) {
                states[0] = ScreenResumeTask.DISABLED_STATE_SET;
                colors[0] = thumbColors.getColorForState(states[0], 0);
                states[1] = ScreenResumeTask.CHECKED_STATE_SET;
                colors[1] = ScreenResumeTask.getThemeAttrColor(component, R.attr.colorControlActivated);
                states[2] = ScreenResumeTask.EMPTY_STATE_SET;
                colors[2] = thumbColors.getDefaultColor();
            } else {
                states[0] = ScreenResumeTask.DISABLED_STATE_SET;
                colors[0] = ScreenResumeTask.getDisabledThemeAttrColor(component, R.attr.colorSwitchThumbNormal);
                states[1] = ScreenResumeTask.CHECKED_STATE_SET;
                colors[1] = ScreenResumeTask.getThemeAttrColor(component, R.attr.colorControlActivated);
                states[2] = ScreenResumeTask.EMPTY_STATE_SET;
                colors[2] = ScreenResumeTask.getThemeAttrColor(component, R.attr.colorSwitchThumbNormal);
            }
            return new ColorStateList(states, colors);
        }
        if (n == R.drawable.abc_btn_default_mtrl_shape) {
            return createColorStateList(component, ScreenResumeTask.getThemeAttrColor(component, R.attr.colorButtonNormal));
        }
        if (n == R.drawable.abc_btn_borderless_material) {
            // Borderless buttons pass a transparent base (0), so pressed and focused become the
            // highlight composited over nothing, which is the highlight color itself.
            return createColorStateList(component, 0);
        }
        if (n == R.drawable.abc_btn_colored_material) {
            return createColorStateList(component, ScreenResumeTask.getThemeAttrColor(component, R.attr.colorAccent));
        }
        // The two spinner drawables skip the array lookups and take the spinner tint at the end.
        if (n != R.drawable.abc_spinner_mtrl_am_alpha && n != R.drawable.abc_spinner_textfield_background_material) {
            if (SdkHelper.contains((int[])this.secondaryState, n)) {
                return ScreenResumeTask.getThemeAttrColorStateList(component, R.attr.colorControlNormal);
            }
            if (SdkHelper.contains((int[])this.provider, n)) {
                return ContextCompat.getColorStateList(component, R.color.abc_tint_default);
            }
            if (SdkHelper.contains((int[])this.metadata, n)) {
                return ContextCompat.getColorStateList(component, R.color.abc_tint_btn_checkable);
            }
            if (n == R.drawable.abc_seekbar_thumb_material) {
                return ContextCompat.getColorStateList(component, R.color.abc_tint_seek_thumb);
            }
            return null;
        }
        return ContextCompat.getColorStateList(component, R.color.abc_tint_spinner);
    }

    /**
     * Builds a button tint list for base color n. Disabled uses the disabled colorButtonNormal,
     * pressed and focused use colorControlHighlight composited over n, and the empty state, placed
     * last, returns n itself. For example, with a fully transparent highlight, the pressed and
     * focused colors equal n.
     */
    public static ColorStateList createColorStateList(Context context, int n) {
        int[][] states = new int[4][];
        int color = ScreenResumeTask.getThemeAttrColor(context, R.attr.colorControlHighlight);
        int color2 = ScreenResumeTask.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal);
        states[0] = ScreenResumeTask.DISABLED_STATE_SET;
        states[1] = ScreenResumeTask.PRESSED_STATE_SET;
        int n2 = ColorUtils.compositeColors(color, n);
        states[2] = ScreenResumeTask.FOCUSED_STATE_SET;
        int n3 = ColorUtils.compositeColors(color, n);
        states[3] = ScreenResumeTask.EMPTY_STATE_SET;
        int[] colors = new int[]{color2, n2, n3, n};
        return new ColorStateList(states, colors);
    }

    /**
     * Logs the new identifiers and passes them to the identity handler; provider must hold the
     * Lazy set by the SdkInstance constructor, whose first getValue builds the handler.
     */
    public final void identifyUser(Context context, Map map) {
        UserIdentityHandler handler = (UserIdentityHandler)((Lazy)this.provider).getValue();
        LogDispatcher.dispatch(handler.sdkInstance.logger, 4, null, new IdentifierLog(0, map), new UserIdentityLog(handler, 0), 2);
        handler.updateIdentifiers(context, map, new LogMessageProvider(2));
    }

    /**
     * Fills bundle with request metadata for a messaging RPC: scope and sender, app id, the cached
     * gms version, OS and app versions, a hash of the app name, the installation auth token and
     * id, and heartbeat headers. It blocks on the installations tasks through Tasks.await, which
     * rejects calls made from the main thread.
     */
    public final void populateBundle(String sender, String scope, Bundle bundle) throws InterruptedException, ExecutionException {
        bundle.putString("scope", scope);
        bundle.putString("sender", sender);
        // subtype repeats sender.
        bundle.putString("subtype", sender);
        AnalyticsHub app = (AnalyticsHub)this.primaryState;
        // ensureActive runs before each read of the app's options or name.
        app.ensureActive();
        bundle.putString("gmp_app_id", app.options.appId);
        AppMetadata appMetadata = (AppMetadata)this.secondaryState;
        int gmsVersion;
        synchronized (appMetadata) {
            // Zero means not yet looked up. The lookup runs under the metadata lock, so concurrent
            // callers resolve it once. If the package info is null, the value stays 0 and the
            // lookup is retried on the next call.
            if (appMetadata.gmsVersionCode == 0) {
                PackageInfo packageInfo = appMetadata.getPackageInfo("com.google.android.gms");
                if (packageInfo != null) {
                    appMetadata.gmsVersionCode = packageInfo.versionCode;
                }
            }
            gmsVersion = appMetadata.gmsVersionCode;
        }
        bundle.putString("gmsv", Integer.toString(gmsVersion));
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        bundle.putString("app_ver", ((AppMetadata)this.secondaryState).getAppVersionCode());
        bundle.putString("app_ver_name", ((AppMetadata)this.secondaryState).getAppVersionName());
        AnalyticsHub namedApp = (AnalyticsHub)this.primaryState;
        namedApp.ensureActive();
        String appName = namedApp.name;
        String nameHash = "[HASH-ERROR]";
        try {
            // SHA-1 of the name's bytes in the default charset, Base64-encoded with flags 11
            // (URL_SAFE, NO_WRAP and NO_PADDING combined), so the hash is one line without
            // padding.
            nameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appName.getBytes()), 11);
        }
        catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            // the placeholder hash is sent instead
        }
        bundle.putString("firebase-app-name-hash", nameHash);
        // A failed or empty token only logs and leaves the header out; the bundle is still filled.
        try {
            String token = ((InstallationToken)Tasks.await(((InstallationsClient)this.metadata).getToken())).token;
            if (!TextUtils.isEmpty(token)) {
                bundle.putString("Goog-Firebase-Installations-Auth", token);
            } else {
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            }
        }
        catch (ExecutionException executionException) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", executionException);
        }
        catch (InterruptedException interruptedException) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", interruptedException);
        }
        // Unlike the token, the id wait is not caught here, so its ExecutionException or
        // InterruptedException reaches the caller; sendRpc turns it into a failed task.
        bundle.putString("appid", (String)Tasks.await(((InstallationsClient)this.metadata).getId()));
        bundle.putString("cliv", "fcm-24.1.1");
        InAppLogger heartbeatInfo = (InAppLogger)((Provider)this.provider).get();
        HeartbeatSource userAgentSource = (HeartbeatSource)((Provider)this.counter).get();
        int code;
        // Heartbeat headers are added only when both providers return an object and the sync
        // status is not 1; otherwise both headers are left out together.
        if (heartbeatInfo != null && userAgentSource != null && (code = ((HeartbeatController)heartbeatInfo).getSyncStatus()) != 1) {
            bundle.putString("Firebase-Client-Log-Type", Integer.toString(MessageJoiner.codeOf(code)));
            bundle.putString("Firebase-Client", userAgentSource.getHeartbeatTag());
        }
    }

    /**
     * Null payloads are rejected at once, so a payload set through here is never null when build()
     * checks it.
     */
    public final void setEncodedPayload(EventPayload payload) {
        if (payload != null) {
            this.payloadHolder = payload;
            return;
        }
        throw new NullPointerException("Null encodedPayload");
    }

    /**
     * Same null rule as setEncodedPayload, applied to the transport name.
     */
    public final void setTransportName(String transportName) {
        if (transportName != null) {
            this.primaryState = transportName;
            return;
        }
        throw new NullPointerException("Null transportName");
    }

    /**
     * Sends an RPC bundle and returns its task; checked failures while filling the bundle become
     * failed tasks instead of exceptions. Below the version value 12000000 the RpcClient path is
     * used, otherwise the messenger path.
     */
    public final Task sendRpc(String sender, String scope, Bundle bundle) {
        try {
            this.populateBundle(sender, scope, bundle);
        }
        catch (InterruptedException interruptedException) {
            return Tasks.forException(interruptedException);
        }
        catch (ExecutionException executionException) {
            return Tasks.forException(executionException);
        }
        RpcClient rpcClient = (RpcClient)this.payloadHolder;
        ServiceMetadata serviceMetadata = rpcClient.metadata;
        int gmsVersion = serviceMetadata.getGmsVersion();
        RpcExecutor executor = RpcExecutor.INSTANCE;
        if (gmsVersion < 12000000) {
            // A service state of 0 gets no send attempt and fails with MISSING_INSTANCEID_SERVICE;
            // any other state sends and attaches FallbackContinuation.
            if (serviceMetadata.getServiceState() != 0) {
                return rpcClient.send(bundle).continueWithTask(executor, new FallbackContinuation(23, rpcClient, bundle));
            }
            return Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
        }
        MessengerClient messengerClient = MessengerClient.getInstance(rpcClient.context);
        int requestId;
        synchronized (messengerClient) {
            // The id is read and incremented under the messenger's lock, so two concurrent calls
            // starting from 5 get 5 and 6 and never share an id.
            requestId = messengerClient.nextRequestId++;
        }
        // UNWRAP_RESULT is applied to the messenger's result on RpcExecutor.
        return messengerClient.send(new RpcRequest(requestId, 1, bundle, 1)).continueWith(executor, SharedContinuations.UNWRAP_RESULT);
    }

    /**
     * Queues a TRACK_DEVICE_ATTRIBUTE job on the instance's task handler and returns; the work is
     * done later by DispatchTask, which receives this helper, the context, the attribute and the
     * flag.
     */
    public final void trackDeviceAttribute(Context context, Attribute attribute, boolean bl) {
        Intrinsics.checkNotNullParameter(context, "context");
        ((SdkInstance)this.primaryState).taskHandler.submit(new Job("TRACK_DEVICE_ATTRIBUTE", false, new DispatchTask(this, context, attribute, bl, 0)));
    }

    /**
     * Wraps the action name and the properties' payload into an Event and hands it to the tracker;
     * no exception reaches the caller.
     */
    public final void trackCustomEvent(Context context, String event, ModuleContext moduleContext) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(event, "action");
        Intrinsics.checkNotNullParameter(moduleContext, "properties");
        // The outer catch covers building the Event and the inner one covers tracking it; each
        // logs through its own message function, so the two failures can be told apart.
        try {
            Event event2 = new Event(event, moduleContext.getPayload());
            try {
                ((EventTracker)this.payloadHolder).trackEvent(context, event2);
                return;
            }
            catch (Throwable throwable) {
                LogDispatcher.dispatch(((SdkInstance)this.primaryState).logger, 1, throwable, null, new TrackingHandlerFunction(this, 7), 4);
                return;
            }
        }
        catch (Throwable throwable) {
            LogDispatcher.dispatch(((SdkInstance)this.primaryState).logger, 1, throwable, null, new TrackingHandlerFunction(this, 5), 4);
            return;
        }
    }

    /**
     * Sends a one-time INSTALL event with version n, SDK version, install time and platform
     * fields, then records in deviceStorage that the install was tracked.
     */
    public final void trackInstall(Context context, DeviceStorage deviceStorage, int n) {
        // An install already recorded is only logged, so repeated calls send the event once.
        if (deviceStorage.isInstallTracked()) {
            LogDispatcher.dispatch(((SdkInstance)this.primaryState).logger, 0, null, null, new TrackingHandlerFunction(this, 6), 7);
            return;
        }
        PlatformInfo platformInfo = AppInfoProvider.getPlatformInfo(context);
        ModuleContext properties = new ModuleContext();
        properties.add(n, "VERSION");
        properties.add(SdkUtils.getSdkVersion(), "sdk_ver");
        properties.add(System.currentTimeMillis(), "INSTALLED_TIME");
        properties.add(platformInfo.platformType, "os");
        properties.add(platformInfo.osType, "moe_os_type");
        String appId = ((SdkInstance)this.primaryState).instanceMeta.appId;
        Intrinsics.checkNotNullParameter(appId, "appId");
        // The event is queued on the instance registered for this app id; when none is registered,
        // no event is queued, and the install is still marked below.
        SdkInstance instance = CoreSdkStatus.getInstance(appId);
        if (instance != null) {
            Job job = new Job("TRACK_EVENT", false, new EventTask(instance, context, "INSTALL", properties, 10));
            instance.taskHandler.submit(job);
        }
        deviceStorage.markInstallTracked();
    }

    /**
     * Sends an UPDATE event when the app version n differs from the stored one; for example,
     * stored 41 and n 42 give VERSION_FROM 41 and VERSION_TO 42. Equal versions are only logged.
     */
    public final void trackUpdate(Context context, DeviceStorage deviceStorage, int n) {
        int n2 = deviceStorage.getStoredAppVersion();
        if (n == n2) {
            LogDispatcher.dispatch(((SdkInstance)this.primaryState).logger, 2, null, null, new TrackingHandlerFunction(this, 4), 6);
            return;
        }
        ModuleContext properties = new ModuleContext();
        properties.add(n2, "VERSION_FROM");
        properties.add(n, "VERSION_TO");
        // UPDATED_ON holds a Date, unlike INSTALLED_TIME in trackInstall, which holds epoch
        // milliseconds.
        properties.add(new Date(), "UPDATED_ON");
        String appId = ((SdkInstance)this.primaryState).instanceMeta.appId;
        Intrinsics.checkNotNullParameter(appId, "appId");
        SdkInstance instance = CoreSdkStatus.getInstance(appId);
        if (instance != null) {
            Job job = new Job("TRACK_EVENT", false, new EventTask(instance, context, "UPDATE", properties, 10));
            instance.taskHandler.submit(job);
        }
    }

    /**
     * Returns a reCAPTCHA token task for action, reusing the cached task unless forceRefresh is
     * true; forceRefresh must be non-null because it is unboxed. The fields come from the
     * AnalyticsHub and FirebaseAuth constructor: primaryState is the lock and secondaryState is
     * the action-to-task map.
     */
    public final Task getRecaptchaToken(String action, Boolean forceRefresh) {
        // When zzae.zzc returns true for action, the wildcard "*" is used as the key instead.
        if (zzae.zzc(action)) {
            action = "*";
        }
        if (!forceRefresh.booleanValue()) {
            Task task;
            Object object = this.primaryState;
            // The map is a plain HashMap, so each read goes through the lock object in
            // primaryState.
            synchronized (object) {
                task = (Task)((Map)this.secondaryState).get(action);
            }
            if (task != null) {
                return task;
            }
        }
        FirebaseAuth firebaseAuth = (FirebaseAuth)this.provider;
        // On a miss or forced refresh, a new fetch is chained into TokenContinuation, which
        // receives the action and this helper.
        return firebaseAuth.e.zza(firebaseAuth.k, "RECAPTCHA_ENTERPRISE").continueWithTask(new TokenContinuation(action, 0, this));
    }

    /**
     * Looks up the cached token task, falls back to getRecaptchaToken when forced or missing, and
     * chains ActionContinuation with recaptchaAction onto whichever task is used.
     */
    public final Task getRecaptchaTokenWithAction(String action, Boolean forceRefresh, RecaptchaAction recaptchaAction) {
        Task cached;
        if (zzae.zzc(action)) {
            action = "*";
        }
        synchronized (this.primaryState) {
            cached = (Task)((Map)this.secondaryState).get(action);
        }
        // When not forced but missing, getRecaptchaToken reads the map once more before fetching.
        Task task = forceRefresh.booleanValue() || cached == null ? this.getRecaptchaToken(action, forceRefresh) : cached;
        return task.continueWithTask(new ActionContinuation(0, recaptchaAction));
    }

    /**
     * True only when payloadHolder holds a zzagt and its zzb value for "PHONE_PROVIDER" is exactly
     * "AUDIT"; a null at either step gives false.
     */
    public final boolean isAuditPhoneProvider() {
        zzagt response = (zzagt)this.payloadHolder;
        if (response == null) {
            return false;
        }
        String phoneProvider = response.zzb("PHONE_PROVIDER");
        if (phoneProvider == null) {
            return false;
        }
        return phoneProvider.equals("AUDIT");
    }

    /**
     * Sets up the reCAPTCHA token cache: a private lock object, an empty HashMap keyed by action,
     * the app, the auth instance and a CountLimiter built with 20. payloadHolder stays null, so
     * isAuditPhoneProvider returns false until it is assigned.
     */
    public SdkHelper(AnalyticsHub app, FirebaseAuth firebaseAuth) {
        CountLimiter limiter = new CountLimiter(20);
        this.primaryState = new Object();
        this.secondaryState = new HashMap<>();
        this.counter = app;
        this.provider = firebaseAuth;
        this.metadata = limiter;
    }

    /**
     * Sets up the RPC sender used by populateBundle and sendRpc. ensureActive is called before
     * reading applicationContext, which the new RpcClient needs. counter and provider keep the
     * user-agent and heartbeat providers, which populateBundle reads as HeartbeatSource and
     * heartbeat info.
     */
    public SdkHelper(AnalyticsHub app, AppMetadata appMetadata, Provider userAgentProvider,
                     Provider heartbeatProvider, InstallationsApi installations) {
        int sequence = RpcClient.sequence;
        app.ensureActive();
        Context context = app.applicationContext;
        RpcClient rpcClient = new RpcClient(context);
        this.primaryState = app;
        this.secondaryState = appMetadata;
        this.payloadHolder = rpcClient;
        this.counter = userAgentProvider;
        this.provider = heartbeatProvider;
        this.metadata = installations;
    }

    /**
     * Sets up data tracking for one SdkInstance: an EventTracker for events, a DataSyncHandler and
     * two Kotlin lazies. Each lazy builds its value on the first getValue; the one in provider
     * yields the identity handler that identifyUser reads.
     */
    public SdkHelper(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.primaryState = sdkInstance;
        this.secondaryState = "Core_DataTrackingHandler";
        this.payloadHolder = new EventTracker(sdkInstance);
        this.counter = new DataSyncHandler((SdkInstance)this.primaryState, 1);
        this.provider = LazyKt.lazy(new TrackingHandlerFunction(this, 2)::invoke);
        this.metadata = LazyKt.lazy(new TrackingHandlerFunction(this, 3)::invoke);
    }

}
