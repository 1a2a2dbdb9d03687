/*
 * Applies the (previous, next) visibility pair to the activity's toolbar items; items not yet
 * inflated are left untouched.
 */
package com.m3.app.android.feature.members_media.writer

import kotlinx.coroutines.flow.FlowCollector

class MenuVisibilityCollector(
    private val activity: ElvaRexWriterDetailActivity
) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        activity.previousMenuItem?.isVisible = value.first
        activity.nextMenuItem?.isVisible = value.second
    }
}
