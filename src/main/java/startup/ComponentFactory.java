package startup;

import android.content.Context;

import components.ComponentHost;
import components.Component;
import config.ConfigStorage;
import events.EventPublisher;
import inject.Provider;
import runnables.DependencyTask;
import services.ContextService;

/**
 * Provider that creates one of three components, selected by {@code kind}.
 */
public final class ComponentFactory implements Provider {
    public final Object first;
    public final Object second;
    public final int kind;

    public ComponentFactory(int kind, Object innerClass, Object outerClass) {
        this.kind = kind;
        this.first = innerClass;
        this.second = outerClass;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // kind decides how first and second are cast. 0 needs an AnalyticsHub and a Context, and 1
        // needs a Component and a ComponentHost. Any other value needs an action String and a
        // Context. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                final AnalyticsHub firebaseApp = (AnalyticsHub) first;
                final Context context = (Context) second;
                return new ConfigStorage(
                    context,
                    firebaseApp.getInstanceKey(),
                    (EventPublisher) firebaseApp.components.get(EventPublisher.class));
            case 1:
                Component outerClass = (Component) first;
                ComponentHost innerClass = (ComponentHost) second;
                // Returns whatever the host's runner yields for the task.
                return innerClass.runner.run(new DependencyTask(innerClass, outerClass));
            default:
                Context context2 = (Context) second;
                String serviceAction = (String) first;
                return new ContextService(context2, serviceAction);
        }
    }

    /**
     * Sets kind 2; first holds the action string, second the context.
     */
    public ComponentFactory(Context context, String serviceAction) {
        this.kind = 2;
        this.second = context;
        this.first = serviceAction;
    }
}
