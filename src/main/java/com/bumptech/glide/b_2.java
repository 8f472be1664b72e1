package com.bumptech.glide;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/** Runs a query on a Room database. */
public final class b_2 {
    private b_2() {
    }

    /** The query's cursor, not copied into memory and not cancellable. */
    public static Cursor r(RoomDatabase database, SupportSQLiteQuery query) {
        return DBUtil.query(database, query, false, null);
    }
}
