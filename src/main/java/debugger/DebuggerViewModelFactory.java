/*
 * Creates DebuggerViewModel instances for the androidx ViewModelProvider. It wires each one to the
 * SDK instance, to storage built from the application context, and to the id given at
 * construction. Both create overloads end in the same path, and CreationExtras are ignored.
 */
package debugger;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.config2.SdkInstance;

import app.datastore.LazyInitializer;

import app.logger.LogDispatcher;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import provider.StorageProvider;

import storage.DebuggerStorage;

public final class DebuggerViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Becomes the view model's widgetId, and so the log level used when the load task has to
     * re-enable logging.
     */
    public final int instanceId;
    public final SdkInstance sdkInstance;
    public final String tag;
    public final Context context;

    public DebuggerViewModelFactory(Context context, SdkInstance sdkInstance, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.instanceId = i;
        this.sdkInstance = sdkInstance;
        this.context = context;
        this.tag = "SDKDebugger_2.0.0_DebuggerViewModelFactory";
    }

    @Override
    public final ViewModel create(Class cls) {
        SdkInstance sdkInstance = this.sdkInstance;
        try {
            // This matches when cls is DebuggerViewModel or one of its supertypes, such as
            // ViewModel. Any other class skips straight to the throw below.
            if (cls.isAssignableFrom(DebuggerViewModel.class)) {
                int i = this.instanceId;
                LinkedHashMap linkedHashMap = StorageProvider.cache;
                Context applicationContext = this.context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // The storage gets the application context, not the context passed in.
                DebuggerStorage storage = StorageProvider.getStorage(applicationContext, sdkInstance);
                return new DebuggerViewModel(i, sdkInstance, storage);
            }
        } catch (Throwable th) {
            // A failure while building storage or the view model is logged here. It then reaches
            // the same UnsupportedOperationException as an unmatched class, so the caller never
            // receives null.
            LogDispatcher.dispatch(sdkInstance.logger, 1, th, null, new LazyInitializer(this, 15), 4);
        }
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras extras) {
        // The extras are dropped, so both entry points behave alike.
        return create(cls);
    }
}
