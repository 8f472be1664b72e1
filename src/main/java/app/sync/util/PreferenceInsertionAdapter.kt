/*
 * A Room insertion adapter that writes a Preference as a key and long pair.
 */
package app.sync.util

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.Preference

/** Inserts a preference row, replacing the row already stored under its key. */
class PreferenceInsertionAdapter(
    @JvmField val owner: Any?,
    database: RoomDatabase,
    @JvmField val kind: Int
) : EntityInsertionAdapter<Preference>(database) {

    /**
     * OR REPLACE makes a second insert under the same key overwrite the stored row rather than
     * fail.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement?, entity: Preference) {
        statement!!.bindString(1, entity.key)
        val value = entity.value
        // Placeholders count from 1. A null value binds SQL NULL in long_value; any other value
        // binds as a long.
        if (value == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, value)
        }
    }
}
