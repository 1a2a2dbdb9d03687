package result

import book.model.CategoryId
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId

/**
 * Maps M2Plus category ids between the raw id of a category switch, the domain id and the id the
 * page-view log names; ids are matched by their numeric value.
 */
object M2PlusCategoryMapper {
    fun fromCategoryId(value: Int): M2PlusCategoryId = when (value) {
        M2PlusCategoryId.M2PlusCategoryIdOne.value -> M2PlusCategoryId.M2PlusCategoryIdOne
        M2PlusCategoryId.M2PlusCategoryIdTwo.value -> M2PlusCategoryId.M2PlusCategoryIdTwo
        else -> M2PlusCategoryId.Other(value)
    }

    fun toCategoryId(id: M2PlusCategoryId): CategoryId = when (id.value) {
        CategoryId.CategoryIdTop.value -> CategoryId.CategoryIdTop
        CategoryId.CategoryIdAll.value -> CategoryId.CategoryIdAll
        else -> CategoryId.CategoryIdOther(id.value)
    }
}
