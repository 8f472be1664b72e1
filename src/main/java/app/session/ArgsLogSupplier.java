/*
 * Builds log messages lazily from a context object, a payload and a boolean, choosing the message
 * by selector in invoke(). The four-argument constructor supplies selectors 0 to 4 and 6, while
 * the three-argument constructor fixes the selector at 5 for the nudge-position message. Nothing
 * is formatted until a logger calls invoke(), and each branch casts $context and $payload to the
 * types its caller is expected to pass.
 */
package app.session;

import android.view.View;

import app.inapp.view.HtmlInAppViewEngine;

import inapp.ActivityTrackingHub;
import inapp.PushToInAppHandler;

import app.logs.TriggerEvaluatorHandler;
import sync.TriggerPoint;

import nudges.NudgePosition;

import text.StringUtils;


import app.config2.Attribute;
import app.config2.SdkStatus;

import taskmanager.Job;
import taskmanager.TaskHandler;

import execution.ExecutionType;

import functions.MessageSupplier;

public final class ArgsLogSupplier implements MessageSupplier {
    public final int selector;
    public final Object $context;
    public final boolean $params;
    public final Object $payload;

    /**
     * Nudge-position variant: the position goes into $context and the string into $payload,
     * matching the casts in case 5.
     */
    public ArgsLogSupplier(NudgePosition position, boolean z, String str) {
        this.selector = 5;
        this.$context = position;
        this.$params = z;
        this.$payload = str;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ((String) ((SyncQueue) this.$context).label) + " notifySyncComplete(): syncType: " + ((ExecutionType) this.$payload) + ", hasNewUpdates:" + this.$params;
            case 1:
                return ((PushToInAppHandler) this.$context).tag + " updateFeatureStatus(): " + ((SdkStatus) this.$payload) + ", " + this.$params;
            case 2:
                return ((PushToInAppHandler) this.$context).tag + " trackDeviceAttribute() : Attribute: " + ((Attribute) this.$payload) + ", shouldIgnore cached value: " + this.$params;
            case 3:
                return ((TriggerEvaluatorHandler) this.$context).tag + " syncData() : triggerPoint: " + ((TriggerPoint) this.$payload) + ", shouldAuthenticateRequest: " + this.$params;
            case 4:
                return StringUtils.concatFlag(new StringBuilder().append(((TaskHandler) this.$context).tag).append(" canAddJobToQueue() : Job with tag "), ((Job) this.$payload).tag, " can be added to queue? ", this.$params);
            case 5:
                ActivityTrackingHub hub = ActivityTrackingHub.INSTANCE;
                // The builder, the payload string and a closing brace character are handed to
                // StringUtils.finish to produce the returned text.
                return StringUtils.finish(new StringBuilder("InApp_9.1.1_InAppModuleManager isNudgePositionVisible(): ").append((NudgePosition) this.$context).append(" : ").append(this.$params).append(" : "), (String) this.$payload, '}');
            default:
                // The default branch covers selector 6 and above, so $payload must be a View and
                // $context an HtmlInAppViewEngine.
                View view = (View) this.$payload;
                StringBuilder append = new StringBuilder().append(((HtmlInAppViewEngine) this.$context).tag).append(" handleBackPress(): onFocusChanged() : id: ");
                append.append(view.getId()).append(" hasFocus:").append(this.$params).append(" focusId: ");
                // findFocus() returns null when nothing in the view's tree has focus, and in that
                // case the message shows null for focusId.
                View focused = view.findFocus();
                return append.append(focused != null ? Integer.valueOf(focused.getId()) : null).toString();
        }
    }

    /**
     * General constructor whose arguments run context, payload, flag, selector, in a different
     * order from the fields.
     */
    public ArgsLogSupplier(Object first, Object second, boolean flag, int i) {
        this.selector = i;
        this.$context = first;
        this.$payload = second;
        this.$params = flag;
    }
}
