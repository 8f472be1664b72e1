package util.exceptions;

import app.util.Utils;

import java.lang.reflect.Method;

public abstract class ThrowableCompat {
    /**
     * Null when Throwable exposes no public addSuppressed(Throwable), so callers must check it
     * before invoking.
     */
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();

        // Look up Throwable.addSuppressed(Throwable) reflectively
        Method found = null;
        for (Method method : methods) {
            boolean z;
            if (Utils.equalsNullSafe(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                Utils.checkNotNullExpression(parameterTypes,
                        "getParameterTypes(...)");
                // Accepts only the overload with exactly one parameter of type Throwable; other
                // arities or types are skipped.
                z = Utils.equalsNullSafe((parameterTypes.length == 1 ? parameterTypes[0] : null), Throwable.class);
            } else {
                z = false;
            }
            if (z) {
                found = method;
                break;
            }
        }
        addSuppressedMethod = found;
        for (Method method : methods) {
            if (Utils.equalsNullSafe(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }

}
