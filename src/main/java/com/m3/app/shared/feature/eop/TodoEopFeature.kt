package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository
import todo.TodoItem

class TodoEopFeature(
    repository: EopRepository
) : EopLogger(repository) {

    companion object {
        fun buildTodoParams(list: ArrayList<TodoItem>): Map<String, String> {
            return list.mapIndexed { idx, item ->
                val key = "todo-item-${idx + 1}"
                // The title and kind are joined with "_", so an underscore inside the title cannot
                // be told apart from the separator.
                val value = "${item.title}_${item.kind.value}"
                key to value
            }.toMap()
        }
    }
}
