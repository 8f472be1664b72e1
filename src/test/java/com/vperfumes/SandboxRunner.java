package com.vperfumes;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric's runner, loading the kotlin.* packages in the sandbox too: the project's own
 * classes in kotlin.jvm.internal (j_2, y_2) use the sandbox's org.json and kotlinx types. Each test
 * is a new process, started as a device starts the app: the manifest's content providers are
 * installed (androidx.startup's provider), and the libraries' process-wide singletons (androidx.startup's
 * initializer, WorkManager and the process lifecycle with no activity started) start anew.
 */
public class SandboxRunner extends RobolectricTestRunner {
    public SandboxRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        builder.packagesToNotAcquire.remove("kotlin.");
        // The configuration's equality leaves packagesToNotAcquire out: a class of its own keeps this
        // sandbox apart from the one that plain Robolectric tests share.
        builder.doNotAcquireClass(SandboxRunner.class);
        return builder.build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        clear(loader, "androidx.startup.AppInitializer", "sInstance");
        clear(loader, "androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
        clear(loader, "androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
        Class<?> owner = Class.forName("androidx.lifecycle.ProcessLifecycleOwner", true, loader);
        Object process = owner.getMethod("get").invoke(null);
        set(owner, process, "startedCounter", 0);
        set(owner, process, "resumedCounter", 0);
        set(owner, process, "pauseSent", true);
        set(owner, process, "stopSent", true);
        set(owner, process, "registry", Class.forName("androidx.lifecycle.LifecycleRegistry", true, loader)
                .getConstructor(Class.forName("androidx.lifecycle.LifecycleOwner", true, loader)).newInstance(process));
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static void clear(ClassLoader loader, String className, String fieldName) throws ReflectiveOperationException {
        set(Class.forName(className, true, loader), null, fieldName, null);
    }

    private static void set(Class<?> type, Object object, String fieldName, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(object, value);
    }
}
