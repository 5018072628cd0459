/*
 * Runs one INSERT OR REPLACE per call on the work database's connection, binding key then value; a
 * null value is stored as SQL NULL.
 */
package app.sync.util

import androidx.work.impl.WorkDatabase

/**
 * Writes Preference rows, replacing a row with the same key. It opens no transaction of its own;
 * the caller owns it.
 */
class PreferenceInsertAdapter(private val workDatabase: WorkDatabase) {
    fun insert(item: Preference) {
        workDatabase.database.execSQL(
            "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)",
            arrayOf<Any?>(item.key, item.value)
        )
    }
}
