package com.m3.app.android.domain.cytevan

import app.cytevan.CyteVanPrizeListCategory
import app.cytevan.CyteVanTopCategory

/**
 * States are reset before the stored data is cleared, so observers stop showing the previous
 * user's data first.
 */
internal suspend fun CyteVanStore.resetOnLogout() {
    categories.value = CyteVanTopCategory.DEFAULT
    prizeListCategories.value = CyteVanPrizeListCategory.EMPTY
    repository.clear()
}
