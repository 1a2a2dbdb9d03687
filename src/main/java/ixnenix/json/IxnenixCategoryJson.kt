package ixnenix.json

import com.m3.app.android.domain.ixnenix.model.IxnenixCategory
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import kotlinx.serialization.Serializable

/**
 * One category from the response, with its preview contents decoded by
 * IxnenixContentJsonListSerializer.
 */
@Serializable
data class IxnenixCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    @Serializable(with = IxnenixContentJsonListSerializer::class)
    val contents: List<IxnenixContentJson>,
) {
    /**
     * The id goes through IxnenixCategoryId.fromValue, and preview items keep the order of
     * contents; empty contents give an empty preview list.
     */
    fun toDomain(): IxnenixCategory = IxnenixCategory(
        id = IxnenixCategoryId.fromValue(id),
        name = name,
        shortName = shortName,
        readableMore = readableMore,
        2,
        previewItems = contents.map { it.toDomain() },
    )
}
