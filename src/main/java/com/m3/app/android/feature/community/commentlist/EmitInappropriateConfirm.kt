/*
 * Wraps the comment in a one-shot event that asks the screen to confirm reporting it as
 * inappropriate.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.util.ConsumableEvent

internal suspend fun CommentListViewModel.emitInappropriateConfirm(comment: CommunityComment) {
    events.emit(ConsumableEvent(CommentListViewModel.Event.ReportInappropriateConfirm(comment)))
}
