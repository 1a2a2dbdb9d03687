/*
 * Converts MitaRo category ids into PharmacistColumnCategory by comparing the raw value with each
 * known category's id in turn.
 */
package app.mitaro

import category.PharmacistColumnCategory
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId

/**
 * A value that matches no known id is kept inside Unknown instead of being dropped.
 */
internal fun MitaRoCategoryId.toCategory(): PharmacistColumnCategory = when (val value = this.value) {
    PharmacistColumnCategory.Common.id -> PharmacistColumnCategory.Common
    PharmacistColumnCategory.Limited.id -> PharmacistColumnCategory.Limited
    PharmacistColumnCategory.Special.id -> PharmacistColumnCategory.Special
    else -> PharmacistColumnCategory.Unknown(value)
}
