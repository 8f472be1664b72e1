/*
 * A Flutter plugin that, once attached, registers itself on the "inbox" method channel and serves
 * its calls through a LogContext built from the application context. Each call's argument is read
 * as one string payload and passed to the matching LogContext method. A log entry is written
 * through CodewordEncoder before the work or with its result. Any throwable is logged and sent
 * back as an "inbox" error carrying its message.
 */
package app.messages;

import app.codec.CodewordEncoder;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import logging.LogContext;

/**
 * The inbox plugin: answers the Flutter side's inbox calls on the "inbox" channel.
 */
public final class SdkInstance implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public final String tag = "InboxPlugin_SdkInstance";
    public LogContext helper;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // helper is set only here. A call that arrives before attachment hits a null helper, which
        // is caught below and answered with an error.
        helper = new LogContext(binding.getApplicationContext());
        new MethodChannel(binding.getBinaryMessenger(), "inbox").setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            // The cast runs before the switch, for every method. A non-string argument therefore
            // fails even for an unknown method and gets an error instead of notImplemented; a null
            // argument passes.
            String payload = (String) call.arguments;
            switch (call.method) {
                case "fetchMessages":
                    CodewordEncoder.log(0, null, null, new MessageOperationLog(this, 1), 7);
                    result.success(helper.fetchAllMessages(payload));
                    break;
                case "getUnClickedCount":
                    CodewordEncoder.log(0, null, null, new MessageOperationLog(this, 4), 7);
                    long count = helper.getUnClickedMessagesCount(payload);
                    CodewordEncoder.log(0, null, null, new MessageArgumentLog(this, String.valueOf(count), 1), 7);
                    result.success(count);
                    break;
                case "deleteMessage":
                    CodewordEncoder.log(0, null, null, new MessageArgumentLog(this, payload, 0), 7);
                    helper.deleteMessage(payload);
                    result.success(null);
                    break;
                case "trackMessageClicked":
                    CodewordEncoder.log(0, null, null, new MessageArgumentLog(this, payload, 2), 7);
                    helper.trackMessageClicked(payload);
                    result.success(null);
                    break;
                default:
                    result.notImplemented();
            }
        } catch (Throwable t) {
            CodewordEncoder.log(1, t, null, new MessageOperationLog(this, 7), 4);
            result.error("inbox", t.getMessage(), null);
        }
    }
}
