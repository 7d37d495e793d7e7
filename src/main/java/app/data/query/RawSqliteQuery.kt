package app.data.query

import androidx.sqlite.db.SupportSQLiteProgram as d_2
import androidx.sqlite.db.SupportSQLiteQuery as e_2

/**
 * Has no arguments to bind, so sql must contain no placeholders.
 */
class RawSqliteQuery: e_2 {
    var query: String? = null

    constructor(query: String) {
        this.query = query
    }

    /**
     * Leaves sql null until it is set.
     */
    constructor()

    override val sql: String
        get() = query!!

    override val argCount: Int
        get() = 0

    override fun bindTo(statement: d_2) {}
}
