package todo2

import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId

/**
 * Data class, so equality compares id, group id and text together.
 */
data class TodoListItem(
    val id: TodoListItemId,
    val customizeAreaGroupId: CustomizeAreaGroupId,
    val eopServiceText: String
)
