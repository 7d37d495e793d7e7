/*
 * Wraps a plain SQL string as a Room query with no bound arguments, so binding does nothing.
 */
package app.data.query

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class RawSqliteQuery: SupportSQLiteQuery {
    var query: String? = null

    constructor(query: String) {
        this.query = query
    }

    constructor()

    /**
     * Throws if read while query is still null, as after the no-argument constructor.
     */
    override val sql: String
        get() = query!!

    override val argCount: Int
        get() = 0

    override fun bindTo(statement: SupportSQLiteProgram) {}
}
