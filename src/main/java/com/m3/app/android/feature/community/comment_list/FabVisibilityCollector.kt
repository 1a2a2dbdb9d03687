/*
 * Applies each emitted Boolean to the activity's fab: true shows it, and false hides it as GONE.
 */
package com.m3.app.android.feature.community.comment_list

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class FabVisibilityCollector(
    private val activity: CommentListActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.fab.isVisible = value
    }
}
