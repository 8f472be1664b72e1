package billing;

import java.lang.reflect.Method;

/** Calls a method of the store's billing client, found by reflection, on the given receiver. */
public final class ReflectionInvoker {
    private ReflectionInvoker() {
    }

    public static Object invoke(Class<?> target, Method method, Object receiver, Object... args) {
        if (method == null || (receiver != null && !target.isInstance(receiver))) return null;
        try {
            return method.invoke(receiver, args);
        } catch (Exception e) {
            return null;
        }
    }
}
