package com.vperfumes;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, loading the kotlin.* packages in the sandbox too: the project's own
 * classes in kotlin.jvm.internal (j_2, y_2) use the sandbox's org.json and kotlinx types.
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
}
