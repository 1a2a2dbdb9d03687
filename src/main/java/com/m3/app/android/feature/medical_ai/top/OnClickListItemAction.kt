package com.m3.app.android.feature.medical_ai.top

import com.m3.app.android.domain.medical_ai.model.ElraVel

class OnClickListItemAction(
    private val onClickListItem: (ElraVel) -> Unit,
    private val listItem: ElraVelListItem
) : (() -> Unit) {
    override fun invoke() {
        // Throws ClassCastException unless the item is a ElraVelItem; build only for that case.
        val elraVelItem = this.listItem as ElraVelListItem.ElraVelItem
        this.onClickListItem(elraVelItem.elraVel)
    }
}
