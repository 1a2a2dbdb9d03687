/*
 * Turns each Boolean into a call on the section: true passes a new LoadingItem to y, and false
 * calls w, once for every emitted value.
 */
package com.m3.app.android.feature.community.reply_list

import loadingitems.LoadingItem
import mj.k_2
import kotlinx.coroutines.flow.FlowCollector

internal class ReplyListAdditionalLoadingCollector(
    private val section: k_2,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            section.y(LoadingItem())
        } else {
            section.w()
        }
    }
}
