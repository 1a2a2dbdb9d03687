/*
 * Wraps an integer book identifier in a data class, which gives it equality and hashing by value.
 */
package book.model

data class M2PlusBookId(val value: Int)
