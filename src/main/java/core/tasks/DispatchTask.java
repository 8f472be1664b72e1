package core.tasks;

import android.content.Context;

import app.config2.Attribute;
import app.config2.SdkInstance;
import app.sdk.util.SdkHelper;

import holder.ModuleHolder;

/**
 * A data tracking handler's job; kind 0 tracks a device attribute of the handler's instance
 * (flag forces it even when the same value was sent before), as the device attribute task does.
 */
public final class DispatchTask implements Runnable {
    public final SdkHelper handler;
    public final Context context;
    public final Attribute attribute;
    public final boolean flag;
    public final int kind;

    public DispatchTask(SdkHelper handler, Context context, Attribute attribute, boolean flag, int kind) {
        this.handler = handler;
        this.context = context;
        this.attribute = attribute;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        new BackgroundTask(new ModuleHolder((SdkInstance) handler.primaryState), context, attribute, flag, 0).run();
    }
}
