/*
 * Shows the activity's image button group for true and hides it for false, touching only that
 * view's visibility.
 */
package com.m3.app.android.feature.community.post_reply

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class ImageGroupVisibilityCollector(
    private val activity: PostReplyActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Any false value sets GONE, which also frees the group's space in the layout.
        when (value) {
            true -> activity.binding.imageButtonGroup.visibility = View.VISIBLE
            else -> activity.binding.imageButtonGroup.visibility = View.GONE
        }
    }
}
