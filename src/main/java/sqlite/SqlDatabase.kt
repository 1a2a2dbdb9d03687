package sqlite

import android.database.Cursor

import java.io.Closeable

/**
 * A interop interface which is equivalent to [SQLiteDatabase], and mapping to [SupportSQLiteDatabase].
 */
interface SqlDatabase : Closeable {

    val isOpen: Boolean

    /**
     * @see SQLiteDatabase.compileStatement
     * @see SupportSQLiteDatabase.compileStatement
     */
    fun compileStatement(sql: String): SqlStatement

    /**
     * @see SQLiteDatabase.query
     * @see SupportSQLiteDatabase.query
     */
    fun query(query: SqlQuery): Cursor

    /**
     * @see SQLiteDatabase.execSQL
     * @see SupportSQLiteDatabase.execSQL
     */
    fun execSQL(sql: String)

    /**
     * @see SQLiteDatabase.inTransaction
     * @see SupportSQLiteDatabase.inTransaction
     */
    fun inTransaction(): Boolean

    /**
     * @see SQLiteDatabase.beginTransaction
     * @see SupportSQLiteDatabase.beginTransaction
     */
    fun beginTransaction()

    /**
     * Same pairing rules as beginTransaction: every begin needs a matching endTransaction, and
     * changes commit only if setTransactionSuccessful was called first.
     */
    fun beginTransactionNonExclusive()

    /**
     * @see SQLiteDatabase.setTransactionSuccessful
     * @see SupportSQLiteDatabase.setTransactionSuccessful
     */
    fun setTransactionSuccessful()

    /**
     * @see SQLiteDatabase.endTransaction
     * @see SupportSQLiteDatabase.endTransaction
     */
    fun endTransaction()
}
