/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, at class load, and publishes it
 * in addSuppressedMethod, or null when no public method matches.
 */
package util.exceptions;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class ThrowableCompat {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();

        // Look up Throwable.addSuppressed(Throwable) reflectively
        Method found = null;
        for (Method method : methods) {
            boolean z;
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes,
                        "getParameterTypes(...)");
                // Only an overload with exactly one parameter of type Throwable counts; any other
                // shape leaves z false and the scan goes on.
                z = Intrinsics.areEqual((parameterTypes.length == 1 ? parameterTypes[0] : null), Throwable.class);
            } else {
                z = false;
            }
            if (z) {
                found = method;
                break;
            }
        }
        // Can be null, so any caller must check it before invoking.
        addSuppressedMethod = found;
        for (Method method : methods) {
            if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }

}
