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

    public CardQueryParams(String[] projection, DatabaseHelper whereClause, String orderBy, int limit, int defaultsMask) {
        this.projection = projection;
        this.whereClause = whereClause;
        this.orderBy = (defaultsMask & 16) != 0 ? null : orderBy;
        this.limit = (defaultsMask & 32) != 0 ? -1 : limit;
    }
}
