/*
 * Wraps an Int as an ItemId, compared and hashed by value.
 */
package app.pellaria

data class BraviRoPaperId(override val value: Int) : ItemId
