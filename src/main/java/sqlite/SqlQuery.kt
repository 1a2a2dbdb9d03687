package sqlite

/**
 * A interop interface which is equivalent to [SQLiteQuery], and mapping to [SupportSQLiteQuery].
 */
interface SqlQuery {

    /**
     * Placeholders in this text are filled by bind on the compiled program.
     */
    val sql: String

    /**
     * @see SQLiteQuery.bindAllArgsAsStrings
     * @see SimpleSQLiteQuery
     */
    fun bind(statement: SqlProgram)
}
