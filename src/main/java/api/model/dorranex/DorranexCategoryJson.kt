/*
 * Holds one decoded category and converts it to the domain DorranexCategory. toModel turns each
 * message into a list item under this category's id. A message whose conversion throws
 * ConvertException.Dorranex.ListItemError is passed to the error callback, logged and dropped, so
 * one bad message does not fail the whole category.
 */
package api.model.dorranex

import errors.ErrorCallbackHolder
import logging.AppLog
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.dorranex.model.DorranexCategory
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.dorranex.DorranexCategoryJson")
data class DorranexCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,

    @Serializable(ResponseSerializerHolder::class)
    val messages: List<DorranexMessageJson>,

    val unreadCount: Int,
    val readableMore: Boolean,
    val cppCategoryId: Int? = null,
    val cppGroupId: Int? = null,
) {
    fun toModel(): DorranexCategory {
        val listItems = messages.mapNotNull<DorranexMessageJson, DorranexListItem> {
            try {
                it.toListItem(DorranexCategoryId.fromValue(id))
            } catch (e: ConvertException.Dorranex.ListItemError) {
                // 変換できなかったメッセージは通知して読み飛ばす
                ErrorCallbackHolder.errorCallback?.invoke(e)
                AppLog.broadcaster.logError(e)
                // Returning null makes mapNotNull leave the message out: three messages with one
                // failing give two list items.
                null
            }
        }
        // cppCategoryId is not carried into the model; cppGroupId becomes customizeAreaGroupId
        // only when it is non-null.
        return DorranexCategory(
            id = DorranexCategoryId.fromValue(id),
            name = name,
            shortName = shortName,
            messages = listItems,
            unreadCount = unreadCount,
            readableMore = readableMore,
            customizeAreaGroupId = cppGroupId?.let(::CustomizeAreaGroupId)
        )
    }
}
