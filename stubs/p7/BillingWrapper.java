// Stand-in for the billing client wrapper: the billing service is not rebuilt, so the wrapper holds
// no purchases and every query answers unpaid (none found) before it runs the callback.
package p7;

public final class BillingWrapper {
    public void queryPurchases(ProductType productType, Runnable callback) {
        callback.run();
    }
}
