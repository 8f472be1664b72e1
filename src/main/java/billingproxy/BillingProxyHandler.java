package billingproxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stands in as the billing client's listener: when the client answers a query, the updater that
 * came with the query runs. The updater is a Runnable, or the first element of an array.
 */
public class BillingProxyHandler implements InvocationHandler {
    private final Object queryHandler;
    private final Object updater;

    public BillingProxyHandler(Object queryHandler, Object updater) {
        this.queryHandler = queryHandler;
        this.updater = updater;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "BillingListener(" + queryHandler + ")";
            default:
                Object runnable = updater instanceof Object[] ? ((Object[]) updater)[0] : updater;
                if (runnable instanceof Runnable) ((Runnable) runnable).run();
                return null;
        }
    }
}
