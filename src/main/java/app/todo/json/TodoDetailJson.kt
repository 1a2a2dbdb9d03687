package app.todo.json

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.todo.model.TodoCompletionId
import com.m3.app.android.domain.todo.model.TodoListItemId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import todo.TodoLink
import todo.TodoListItem

/**
 * One item of a TODO. Its id is both the list item's id and the todoDetailId the done endpoint
 * takes; cppGroupId and displaySite are sent back with it when the item is marked done.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.todo.TodoDetailJson")
data class TodoDetailJson(
    val id: Long,
    val cppGroupId: Int,
    val displaySite: String,
    val title: String,
    val contentText: String,
    val supplementText: String? = null,
    val actionPoints: Int,
    val link: TodoAdditionalLinkJson? = null,
    val deepConversion: Boolean,
    val cleared: Boolean,
    val eopServiceText: String,
    @Serializable(with = UriSerializer::class)
    val viewLogUrl: Uri,
    @Serializable(with = UriSerializer::class)
    val clickLogUrl: Uri,
) {
    fun toDomain(): TodoListItem = TodoListItem(
        listItemId = TodoListItemId(id),
        customizeAreaGroupId = CustomizeAreaGroupId(cppGroupId),
        title = title,
        contentText = contentText,
        supplementText = supplementText,
        actionPoint = Point.ActionPoint(actionPoints),
        link = link?.let { TodoLink(text = it.text, url = it.url) },
        isDeepConversion = deepConversion,
        isCompleted = cleared,
        eopServiceText = eopServiceText,
        completionId = TodoCompletionId(id),
        completionDisplaySite = displaySite,
        viewLogUrl = viewLogUrl,
        clickLogUrl = clickLogUrl,
    )
}
