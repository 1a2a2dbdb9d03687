/*
 * Binds one medical list entry to a callback, so invoking this no-argument function passes the
 * wrapped ElraVelListItem along.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.elravel.model.ElraVelListItem

class MedicalItemClickAction(
    private val onClick: (ElraVelListItem) -> Unit,
    private val item: ElraVelTopListItem.MedicalItemEntry,
) : Function0<Unit> {
    override fun invoke() {
        return onClick(item.item)
    }
}
