/*
 * Lazy value supplier for the comment list, chosen by kind. Kinds 0 and 1 read a typed
 * Serializable from the activity intent: kind 0 requires a topic id, and kind 1 allows the
 * scroll-target comment id to be absent. Kind 2 requests the next page of comments when more are
 * readable and none are loading, and the default wraps the view model's reply source number as a
 * comment id.
 */
package com.m3.app.android.feature.community.commentlist;

import com.m3.app.android.domain.community.model.CommunityCommentId;
import com.m3.app.android.domain.community.model.CommunityTopicId;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlowImpl;

import app.community.ui.CommunityCommentListItem;

public final class CommentListArgumentSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public CommentListArgumentSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object t = this.target;
        switch (this.kind) {
            case 0: {
                int i = CommentListActivity.$stable;
                Serializable serializableExtra = ((CommentListActivity) t).getIntent().getSerializableExtra("arg_topic_id");
                // An extra of the wrong type is treated like a missing one, so the required topic
                // id then throws IllegalArgumentException.
                if (!(serializableExtra instanceof CommunityTopicId)) {
                    serializableExtra = null;
                }
                CommunityTopicId arg = (CommunityTopicId) serializableExtra;
                if (arg == null) throw new IllegalArgumentException("Required value was null.");
                return arg;
            }
            case 1: {
                int i = CommentListActivity.$stable;
                Serializable serializableExtra = ((CommentListActivity) t).getIntent().getSerializableExtra("arg_comment_id_to_scroll_to");
                if (!(serializableExtra instanceof CommunityCommentId)) {
                    serializableExtra = null;
                }
                CommunityCommentId arg = (CommunityCommentId) serializableExtra;
                // Null when no scroll target was passed or it had another type.
                return arg;
            }
            case 2: {
                int i = CommentListActivity.$stable;
                CommentListViewModel viewModel = ((CommentListActivity) t).getViewModel();
                CommunityCommentListItem readMoreTopicDetail = viewModel.readMoreTopicDetail;
                if (readMoreTopicDetail != null) {
                    StateFlowImpl state = viewModel.stateFlow;
                    // Guards against double requests: nothing is fetched while isLoadingMore is
                    // true or the detail says no more is readable.
                    if (!((CommentListViewModel.State) state.getValue()).isLoadingMore && readMoreTopicDetail.readableMore) {
                        Object value;
                        // Updates the state through a compareAndSet retry loop before fetching, so
                        // the change lands on the latest value.
                        while (!state.compareAndSet(value = state.getValue(), CommentListViewModel.State.copy$default((CommentListViewModel.State) value, true, false, false, null, null, null, null, null, null, null, 0, 16382))) {
                        }
                        viewModel.communityActionCreator.fetchMoreComments(readMoreTopicDetail);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Number replySourceNumber = ((CommentListViewModel) t).replySourceNumber;
                // Example: a replySourceNumber of 42 yields CommunityCommentId(42), and null
                // yields null.
                CommunityCommentId arg = replySourceNumber == null ? null : new CommunityCommentId(replySourceNumber.intValue());
                return arg;
            }
        }
    }
}
