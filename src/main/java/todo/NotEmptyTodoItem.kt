package todo

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.todo.model.TodoId
import java.time.LocalDate

class NotEmptyTodoItem(
    val todoId: TodoId,
    val targetDate: LocalDate,
    val appealText: String?,
    val listItems: List<TodoListItem>,
    val maxActionPoint: Point.ActionPoint,
    val additionalItem: TodoAdditionalItem?,
) : TodoDetail {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotEmptyTodoItem) return false
        // A null appealText or additionalItem equals only another null, and listItems must match
        // element by element in the same order.
        return this.todoId == other.todoId &&
            this.targetDate == other.targetDate &&
            this.appealText == other.appealText &&
            this.listItems == other.listItems &&
            this.maxActionPoint == other.maxActionPoint &&
            this.additionalItem == other.additionalItem
    }

    override fun hashCode(): Int {
        var result = todoId.hashCode()
        result = 31 * result + targetDate.hashCode()
        // A null appealText adds 0, so this step just multiplies the running result by 31.
        result = 31 * result + (appealText?.hashCode() ?: 0)
        result = 31 * result + listItems.hashCode()
        result = 31 * result + maxActionPoint.hashCode()
        result = 31 * result + (additionalItem?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "NotEmptyTodoItem(id=$todoId, targetDate=$targetDate, appealText=$appealText, " +
            "listItems=$listItems, maxActionPoint=$maxActionPoint, additionalItem=$additionalItem)"
}
