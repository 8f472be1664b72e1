package boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** Wraps the WebView glue's objects, which answer calls by method name, in boundary interfaces. */
public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    /** A proxy of the given interface whose calls go to the handler; null for a null handler. */
    public static <T> T castToSuppLibClass(Class<T> clazz, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return clazz.cast(Proxy.newProxyInstance(ReflectionUtil.class.getClassLoader(), new Class<?>[]{clazz}, handler));
    }
}
