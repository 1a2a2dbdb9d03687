/*
 * Maps a category id to a MelreLixCategory by its numeric value, with two reserved values and a
 * numbered fallback.
 */
package app.pharmacist

import careerfirst.MelreLixCategory
import com.m3.app.android.domain.melrelix.model.MelreLixCategoryId

fun MelreLixCategoryId.toCategory(): MelreLixCategory {
    // For example, 7 matches neither reserved value and becomes NumberedCategory(7).
    return when (value) {
        0 -> {
            MelreLixCategory.DefaultCategory
        }

        MelreLixCategory.OtherCategory.ID -> {
            MelreLixCategory.OtherCategory
        }

        else -> MelreLixCategory.NumberedCategory(value)
    }
}
