/*
 * A data class that wraps a Long id, so equality and hashing follow that value.
 */
package todo2

data class TodoListItemId(val value: Long)
