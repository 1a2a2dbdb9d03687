/*
 * Declares how arguments are bound to a compiled SQL program, which is closed when done.
 */
package sqlite

import java.io.Closeable

interface SqlProgram : Closeable {
    fun bindNull(index: Int)

    fun bindLong(
        index: Int,
        value: Long,
    )

    fun bindDouble(
        index: Int,
        value: Double,
    )

    fun bindString(
        index: Int,
        value: String,
    )

    /**
     * Argument order here is value, then index.
     */
    fun bindBlob(
        value: ByteArray,
        index: Int,
    )
}
