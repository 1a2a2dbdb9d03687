package app.todo.json

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.todo.model.TodoAdditionalItemStatus
import com.m3.app.android.infra.api.ConvertException
import serializer.ZonedDateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import todo.TodoAdditionalItem
import java.time.ZonedDateTime

@Serializable
@SerialName("com.m3.app.android.infra.api.model.todo.TodoAdditionalJson")
data class TodoAdditionalJson(
    @SerialName("appealText") val appealText: String? = null,
    @SerialName("startTime") @Serializable(with = ZonedDateTimeSerializer::class) val startTime: ZonedDateTime,
    @SerialName("endTime") @Serializable(with = ZonedDateTimeSerializer::class) val endTime: ZonedDateTime,
    @SerialName("maxActionPoints") val maxActionPoints: Int,
    @SerialName("status") val status: String,
    @SerialName("details") val details: List<TodoDetailJson>,
    @SerialName("enabledButtonText") val enabledButtonText: String? = null,
    @SerialName("disabledButtonText") val disabledButtonText: String? = null,
) {
    fun toDomain(): TodoAdditionalItem {
        val itemStatus = when (status) {
            "Opened" -> TodoAdditionalItemStatus.Opened
            "Cleared" -> TodoAdditionalItemStatus.Completed
            "NotOpened" -> TodoAdditionalItemStatus.NotOpen
            "Started" -> TodoAdditionalItemStatus.InProgress
            "Closed" -> TodoAdditionalItemStatus.Expired
            else -> throw ConvertException.Todo.AdditionalTodoItem("Unknown status", null)
        }
        // maxActionPoints is wrapped in Point.ActionPoint, and the converted details are copied
        // into an ArrayList in their original order.
        return TodoAdditionalItem(
            status = itemStatus,
            appealText = appealText,
            startDateTime = startTime,
            endDateTime = endTime,
            maxActionPoint = Point.ActionPoint(maxActionPoints),
            buttonTextForEnabled = enabledButtonText,
            buttonTextForDisabled = disabledButtonText,
            listItems = ArrayList(details.map { it.toDomain() }),
        )
    }
}
