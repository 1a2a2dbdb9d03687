package eop

import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.todo.model.TodoListItemId

/** One to-do row as the to-do page's display event reports it (EopLogger.buildTodoParams). */
data class EopListItem(
    val listItemId: TodoListItemId,
    val customizeAreaGroupId: CustomizeAreaGroupId,
    val eopServiceText: String,
)
