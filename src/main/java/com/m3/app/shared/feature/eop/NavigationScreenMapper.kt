/*
 * Maps an EopCategory to a TrackingKey through the companion's toScreen, which needs no instance.
 */
package com.m3.app.shared.feature.eop

import category.EopCategory
import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey

class NavigationScreenMapper(eopRepository: EopRepository) : EopLogger(eopRepository) {
    companion object {
        fun toScreen(code: EopCategory): TrackingKey {
            // There is no else branch, so a new EopCategory subtype breaks the build here until it
            // is mapped. Other falls back to CategoryMain.
            return when (code) {
                EopCategory.EopCategoryMain -> TrackingKey.CategoryMain
                EopCategory.EopCategoryLifestyle -> TrackingKey.CategoryLifestyle
                is EopCategory.EopCategoryOther -> TrackingKey.CategoryMain
            }
        }
    }
}
