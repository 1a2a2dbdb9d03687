/*
 * Pull-to-refresh handler for the comment list: it updates the view model state, then asks the
 * action creator for the topic and its comments, and requests the customize areas for the list's
 * bottom and middle sites.
 */
package com.m3.app.android.feature.community.commentlist;

import androidx.swiperefreshlayout.widget.BottomSwipeRefreshLayout;

import com.m3.app.android.domain.community.CommunityActionCreator;
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite;

import java.util.List;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class CommentListRefreshListener implements BottomSwipeRefreshLayout.f_2 {
    public final CommentListActivity activity;

    public CommentListRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        int i = CommentListActivity.$stable;
        CommentListViewModel viewModel = this.activity.getViewModel();
        StateFlowImpl state = viewModel.stateFlow;
        Object value;
        // do-while retry: the copy is rebuilt from a fresh read until compareAndSet succeeds, so a
        // concurrent state change is not overwritten.
        do {
            value = state.getValue();
        } while (!state.compareAndSet(value, CommentListViewModel.State.copy$default((CommentListViewModel.State) value, false, true, false, null, null, null, null, null, null, null, 0, 16381)));

        // The topic id is read once per fetch, both times from the same view model.
        int topicId = viewModel.getTopicId();
        CommunityActionCreator communityActionCreator = viewModel.communityActionCreator;
        communityActionCreator.fetchTopic(topicId);
        communityActionCreator.fetchComments(viewModel.getTopicId());

        List displaySites = kotlin.collections.s_2.i(new CustomizeAreaDisplaySite[]{CustomizeAreaDisplaySite.CommunityCommentListBottom, CustomizeAreaDisplaySite.CommunityCommentListMiddle});
        // Both display sites go in one request with the fixed key string.
        viewModel.customizeAreaActionCreator.fetchCustomizeAreas("m3comapp_4_2", displaySites);
    }
}
