package lp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** Wraps the handlers that WebView hands over in the app's boundary interfaces. */
public final class a_2 {
    private a_2() {
    }

    /** A proxy of the interface that sends each call to the handler; null for a null handler. */
    public static Object d(Class<?> type, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return Proxy.newProxyInstance(a_2.class.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
