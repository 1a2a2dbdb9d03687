/*
 * Adapter collector that gets each upstream state and passes only its title downstream, once per
 * state, repeats included.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel
import kotlinx.coroutines.flow.FlowCollector

class ReplyTitleFlowCollector(private val collector: FlowCollector<String>) :
    FlowCollector<CommentListViewModel.State> {
    override suspend fun emit(value: CommentListViewModel.State) {
        collector.emit(value.title)
    }
}
