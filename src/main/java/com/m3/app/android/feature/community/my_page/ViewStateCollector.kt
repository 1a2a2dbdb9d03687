/*
 * Applies the loading flag to the screen: true shows the progress bar and hides the scroll view,
 * and false does the reverse.
 */
package com.m3.app.android.feature.community.my_page

import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class ViewStateCollector(
    private val activity: MyPageActivity,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        activity.binding.progressBar.isVisible = value
        activity.binding.scrollView.isGone = value
    }
}
