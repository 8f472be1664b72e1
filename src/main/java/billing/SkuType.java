package billing;

/** The product types of the store's billing client, by their query names. */
public enum SkuType {
    INAPP("inapp"),
    SUBS("subs");

    public final String queryName;

    SkuType(String queryName) {
        this.queryName = queryName;
    }
}
