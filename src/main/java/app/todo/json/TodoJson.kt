package app.todo.json

import serializer.LocalDateSerializer
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.todo.model.TodoId
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import todo.NotEmptyTodoItem

/**
 * The explicit serial name fixes the descriptor name independently of this class's package.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.todo.TodoJson")
data class TodoJson(
    val id: Long,
    val appealText: String? = null,
    val bonusActionPoints: Int,
    val cleared: Boolean,
    val cppGroupId: Int? = null,
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate,
    val maxActionPoints: Int,
    val details: List<TodoDetailJson>,
    val additionalToDo: TodoAdditionalJson? = null,
) {
    fun toTodoItem() = NotEmptyTodoItem(
        todoId = TodoId(id),
        targetDate = date,
        appealText = appealText,
        listItems = details.map {
            it.toDomain()
        },
        maxActionPoint = Point.ActionPoint(maxActionPoints),
        additionalItem = additionalToDo?.toDomain()
    )
}
