/*
 * Shows the activity's progress bar for true and sets it to GONE for false, so a hidden bar takes
 * no layout space.
 */
package com.m3.app.android.feature.community.comment_list

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class ProgressBarCollector(private val activity: CommentListActivity) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        this.activity.binding.progressBar.visibility =
            if (value) View.VISIBLE else View.GONE
    }
}
