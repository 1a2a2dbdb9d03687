package sqlite

/**
 * A interop interface which is equivalent to [SQLiteStatement], and mapping to [SupportSQLiteStatement].
 */
interface SqlStatement : SqlProgram {

    /**
     * @see SQLiteStatement.executeUpdateDelete
     * @see SupportSQLiteStatement.executeUpdateDelete
     */
    fun executeUpdateDelete(): Int

    /**
     * @see SQLiteStatement.executeInsert
     * @see SupportSQLiteStatement.executeInsert
     */
    fun executeInsert(): Long
}
