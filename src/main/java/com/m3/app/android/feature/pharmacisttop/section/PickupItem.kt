/*
 * Wraps a pharmacist pickup item as the other pickup row kind.
 */
package com.m3.app.android.feature.pharmacisttop.section

import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem

data class PickupItem(
    val item: PharmacistTopPickupItem,
)
