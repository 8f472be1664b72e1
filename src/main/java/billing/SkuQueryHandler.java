package billing;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Queries the details of purchased SKUs through the store's billing client, which the app only
 * reaches by reflection: listenerClass is the client's listener type, targetMethod its query call.
 */
public class SkuQueryHandler {
    /** Builds the query parameters the billing client takes for a product type and SKU list. */
    public interface QueryHelper {
        Object query(SkuType skuType, List<String> skus);
    }

    public final Class<?> listenerClass;
    public final QueryHelper queryHelper;
    public final Class<?> targetClass;
    public final Method targetMethod;
    public final Object billingClient;

    public SkuQueryHandler(Class<?> listenerClass, QueryHelper queryHelper, Class<?> targetClass, Method targetMethod, Object billingClient) {
        this.listenerClass = listenerClass;
        this.queryHelper = queryHelper;
        this.targetClass = targetClass;
        this.targetMethod = targetMethod;
        this.billingClient = billingClient;
    }
}
