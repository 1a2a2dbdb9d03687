/*
 * Writes each received string into the activity's title text view, replacing the previous title.
 */
package com.m3.app.android.feature.community.comment_list

import kotlinx.coroutines.flow.FlowCollector

class TitleCollector(private val activity: CommentListActivity) :
    FlowCollector<String> {

    override suspend fun emit(value: String) {
        this.activity.binding.titleTextView.text = value
    }
}
