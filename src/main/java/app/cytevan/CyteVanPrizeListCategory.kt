/*
 * Holds the prize-list category's sections, each of which may be null, and exposes its id as the
 * categoryId of CyteVanCategoryHolder.
 */
package app.cytevan

import com.m3.app.android.domain.cytevan.model.CyteVanCategoryId
import com.m3.app.android.domain.cytevan.model.CyteVanPrize

data class CyteVanPrizeListCategory(
    val id: CyteVanCategoryId,
    val recommendedPrizes: List<CyteVanPrize>?,
    val recentlyExchangedPrizes: List<CyteVanPrize>?,
    val specialFeatures: List<CyteVanSpecialFeature>?,
    val prizeCategoryGroups: List<CyteVanPrizeCategoryGroup>?,
) : CyteVanCategoryHolder {

    override val categoryId: CyteVanCategoryId
        get() = id

    companion object {
        /**
         * One shared instance with id PrizeList and all four section lists null, so callers can
         * use it wherever no sections exist.
         */
        val EMPTY: CyteVanPrizeListCategory = CyteVanPrizeListCategory(
            id = CyteVanCategoryId.PrizeList,
            recommendedPrizes = null,
            recentlyExchangedPrizes = null,
            specialFeatures = null,
            prizeCategoryGroups = null,
        )
    }
}
