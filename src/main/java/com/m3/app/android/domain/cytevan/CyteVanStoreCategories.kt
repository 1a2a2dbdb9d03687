/*
 * Packs both categories into a two-element CyteVanCategoryHolder list, always topCategory first,
 * then prizeListCategory.
 */
package com.m3.app.android.domain.cytevan

import app.cytevan.CyteVanCategoryHolder
import app.cytevan.CyteVanPrizeListCategory
import app.cytevan.CyteVanTopCategory

internal fun combineCategories(
    topCategory: CyteVanTopCategory,
    prizeListCategory: CyteVanPrizeListCategory,
): List<CyteVanCategoryHolder> {
    return listOf(
        topCategory,
        prizeListCategory,
    )
}
