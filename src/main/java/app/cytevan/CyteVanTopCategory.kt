/*
 * Top-category state, exposed as a category holder whose category id is the id field. Every
 * section is nullable, so DEFAULT can stand for a top category before any section data is set.
 */
package app.cytevan

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.cytevan.model.CyteVanCategoryId
import com.m3.app.android.domain.cytevan.model.CyteVanPrize

internal data class CyteVanTopCategory(
    val id: CyteVanCategoryId,
    val statusUpActionPointStatus: CyteVanStatusUpActionPointStatus?,
    val m3pointStatus: CyteVanM3PointStatus?,
    val ownedActionPoint: Point.ActionPoint?,
    val accumulateActionItems: List<CyteVanAccumulateActionPointItem>?,
    val pickupPrizes: List<CyteVanPrize>?,
) : CyteVanCategoryHolder {

    /**
     * Satisfies CyteVanCategoryHolder by returning id unchanged.
     */
    override val categoryId: CyteVanCategoryId
        get() = id

    companion object {
        /**
         * Top id with every section null.
         */
        val DEFAULT = CyteVanTopCategory(
            id = CyteVanCategoryId.Top,
            statusUpActionPointStatus = null,
            m3pointStatus = null,
            ownedActionPoint = null,
            accumulateActionItems = null,
            pickupPrizes = null,
        )
    }
}
