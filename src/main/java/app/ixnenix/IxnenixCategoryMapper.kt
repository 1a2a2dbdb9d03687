/*
 * Maps a category id to EopCategory: 0 gives main, the lifestyle code gives lifestyle, and any
 * other value is wrapped in Other.
 */
package app.ixnenix

import category.EopCategory
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId

/**
 * IxnenixCategoryId を EopCategory に変換する
 */
fun IxnenixCategoryId.toCategory(): EopCategory = when (value) {
    0 -> EopCategory.EopCategoryMain
    EopCategory.EopCategoryLifestyle.code -> EopCategory.EopCategoryLifestyle
    else -> EopCategory.EopCategoryOther(value)
}
