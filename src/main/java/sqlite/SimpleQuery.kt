/*
 * A query with fixed SQL text; bind adds no arguments.
 */
package sqlite

internal class SimpleQuery(query: String) : SqlQuery {
    override val sql: String = query

    override fun bind(statement: SqlProgram) {}
}
