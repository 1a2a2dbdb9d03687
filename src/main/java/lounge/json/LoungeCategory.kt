package lounge.json

import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import kotlinx.serialization.Serializable
import com.m3.app.android.domain.lounge.model.LoungeCategory as DomainLoungeCategory

/**
 * One entry of the lounge all.json response. The numeric id is mapped with
 * LoungeCategoryId.fromValue, so an unknown number becomes LoungeCategoryId.Other.
 */
@Serializable
data class LoungeCategory(
    val id: Int,
    val name: String,
    val shortName: String,
) {
    fun toLoungeCategory(): DomainLoungeCategory = DomainLoungeCategory(
        id = LoungeCategoryId.fromValue(id),
        name = name,
        shortName = shortName,
    )
}
