// Stand-in for Room's RoomSQLiteQuery: SQL with its bound arguments.
package sqlquery

class BoundQuery private constructor(val sql: String, argCount: Int) {
    val args = arrayOfNulls<String>(argCount)

    /** 1-based, like SQLite. */
    fun bindString(index: Int, v: String) {
        args[index - 1] = v
    }

    /**
     * Clears the arguments only, while Room also returns the query to its pool.
     */
    fun release() = args.fill(null)

    companion object {
        fun acquire(argCount: Int, sql: String) = BoundQuery(sql, argCount)
    }
}
