package billing;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Queries product details through the store's newer billing client API, reached by reflection;
 * fetchProducts builds the query, or null when the client lacks that API.
 */
public class ProductQueryHandler {
    public final Class<?> listenerClass;
    public final Class<?> targetClass;
    public final Method targetMethod;
    public final Object billingClient;
    private final SkuQueryHandler.QueryHelper queryHelper;

    public ProductQueryHandler(Class<?> listenerClass, SkuQueryHandler.QueryHelper queryHelper, Class<?> targetClass, Method targetMethod, Object billingClient) {
        this.listenerClass = listenerClass;
        this.queryHelper = queryHelper;
        this.targetClass = targetClass;
        this.targetMethod = targetMethod;
        this.billingClient = billingClient;
    }

    public Object fetchProducts(SkuType skuType, List<String> products) {
        return queryHelper == null ? null : queryHelper.query(skuType, products);
    }
}
