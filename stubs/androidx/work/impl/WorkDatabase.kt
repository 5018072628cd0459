// Stand-in for WorkManager's Room database: a real SQLite database holding the Preference table.
package androidx.work.impl

import android.database.sqlite.SQLiteDatabase

open class WorkDatabase(val database: SQLiteDatabase = SQLiteDatabase.create(null)) {
    init {
        // Only the Preference table exists, in memory, unlike WorkManager's full on-disk schema.
        database.execSQL("CREATE TABLE IF NOT EXISTS Preference (`key` TEXT NOT NULL PRIMARY KEY, long_value INTEGER)")
    }

    /** Room's guard for blocking calls: the connection must still be open. */
    fun assertNotSuspendingTransaction() = check(database.isOpen) { "Database is closed" }

    fun beginTransaction() = database.beginTransaction()

    fun setTransactionSuccessful() = database.setTransactionSuccessful()

    /** Commits when marked successful, else rolls back. */
    fun endTransaction() = database.endTransaction()
}
