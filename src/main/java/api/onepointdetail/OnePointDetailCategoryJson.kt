package api.onepointdetail

import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategory
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.infra.api.ConvertException
import errors.ErrorCallbackHolder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import logging.AppLog

@Serializable
@SerialName("com.m3.app.android.infra.api.model.onepointdetail.OnePointDetailCategoryJson")
data class OnePointDetailCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    @Serializable(with = OnePointDetailJsonAdapter::class)
    val details: List<OnePointDetailJson>,
    val readableMore: Boolean,
) {
    fun toDomainModel(): OnePointDetailCategory {
        val categoryId = OnePointDetailCategoryId.fromValue(id)
        return OnePointDetailCategory(
            id = categoryId,
            name = name,
            shortName = shortName,
            items = details.mapNotNull { json ->
                // Items that fail to convert are reported and left out
                try {
                    json.toCategory(categoryId)
                } catch (e: ConvertException.OnePointDetail.ListItemError) {
                    ErrorCallbackHolder.errorCallback?.invoke(e)
                    AppLog.broadcaster.logError(e)
                    null
                }
            },
            readableMore = readableMore,
        )
    }
}
