package app.sdk.util;

import db.DatabaseHelper;

/**
 * A query's columns, where clause, order and row limit. The last argument is the mask of the
 * arguments left at their defaults: 16 drops orderBy, 32 drops the limit (-1 for none).
 */
public final class CardQueryParams {
    public final String[] projection;
    public final DatabaseHelper whereClause;
    public final String orderBy;
    public final int limit;

    /** As a font request: the provider's authority and package, the query, and its certificates, given or as an array resource. */
    public Object authority;
    public Object providerPackage;
    public Object query;
    public Object certificates;
    public int certificatesArrayResId;

    public CardQueryParams(String authority, String providerPackage, String query, java.util.List<java.util.List<byte[]>> certificates, int certificatesArrayResId) {
        this(null, null, null, -1, 0);
        this.authority = authority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
        this.certificatesArrayResId = certificatesArrayResId;
    }

    public CardQueryParams(String[] projection, DatabaseHelper whereClause, String orderBy, int limit, int defaultsMask) {
        this.projection = projection;
        this.whereClause = whereClause;
        this.orderBy = (defaultsMask & 16) != 0 ? null : orderBy;
        this.limit = (defaultsMask & 32) != 0 ? -1 : limit;
    }
}
