package app.sync.util

import androidx.room.RoomDatabase

/** A data access object whose queries run on [database]. */
class QueryDao(@JvmField val database: RoomDatabase)
