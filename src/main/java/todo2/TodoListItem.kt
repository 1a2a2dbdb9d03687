package todo2

import customize.CustomizeAreaGroupId2

/**
 * Data class, so equality compares id, group id and text together.
 */
data class TodoListItem(
    val id: TodoListItemId,
    val customizeAreaGroupId: CustomizeAreaGroupId2,
    val eopServiceText: String
)
