/*
 * Scrolls the activity's pager, with animation, to each position emitted, keeping it in step with
 * the view model.
 */
package com.m3.app.android.feature.members_media.writer

import kotlinx.coroutines.flow.FlowCollector

class PageIndexCollector(
    private val activity: ElvaRexWriterDetailActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) =
        activity.binding.viewPager.setCurrentItem(value, true)
}
