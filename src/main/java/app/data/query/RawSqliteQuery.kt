package app.data.query

import x0.d_2
import x0.e_2

/**
 * Has no arguments to bind, so sql must contain no placeholders.
 */
class RawSqliteQuery: e_2 {
    var sql: String? = null

    constructor(query: String) {
        this.sql = query
    }

    /**
     * Leaves sql null until it is set.
     */
    constructor()

    override fun c(): String? {
        return sql
    }

    override fun b(statement: d_2) {}
}
