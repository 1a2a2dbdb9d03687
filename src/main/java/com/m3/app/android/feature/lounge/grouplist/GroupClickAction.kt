/*
 * Binds one LoungeGroup to a click callback, giving a no-argument function that passes that group.
 */
package com.m3.app.android.feature.lounge.grouplist

import app.lounge.LoungeGroup

internal class GroupClickAction(
    private val onClick: (LoungeGroup) -> Unit,
    private val group: LoungeGroup,
) : () -> Unit {
    override fun invoke() {
        onClick(group)
    }
}
