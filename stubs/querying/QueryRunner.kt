// Stand-in for Room's DBUtil: runs a query on the database.
package querying

import android.database.Cursor
import androidx.work.impl.WorkDatabase
import sqlquery.BoundQuery

object QueryRunner {
    fun query(db: WorkDatabase, q: BoundQuery): Cursor = db.database.rawQuery(q.sql, q.args)
}
