/*
 * Handles the bottom swipe-refresh gesture on the conference comment list. It marks the view model
 * state as refreshing, fetches the comments for the current topic again, and reloads the in-house
 * banners for the comment list display site.
 */
package com.m3.app.android.feature.conference.commentlist;

import androidx.swiperefreshlayout.widget.BottomSwipeRefreshLayout;

import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class CommentListRefreshListener implements androidx.swiperefreshlayout.widget.BottomSwipeRefreshLayout.f_2 {
    public final com.m3.app.android.feature.conference.commentlist.CommentListActivity activity;
    public CommentListRefreshListener(CommentListActivity activity) {this.activity = activity;}

    @Override
    public final void a() {
        var vm = activity.getViewModel();
        StateFlowImpl uiState = vm.uiState;
        // Mark the list as refreshing; retry until the state update succeeds.
        Object value;
        while (!uiState.compareAndSet(value = uiState.getValue(),
                CommentListViewModel.State.copy((CommentListViewModel.State) value, false, false, true, null, null, 27))) {}

        // The topic id is read after the state update has succeeded, and it is passed as a raw
        // int.
        int topicId = vm.getTopicIdValue();
        vm.conferenceActionCreator.fetchComments(topicId);

        // The banner request uses a fixed key and a collection that holds only the comment list
        // display site.
        vm.customizeAreaActions.loadInHouseBanners(
                "m3comapp_8_1",
                kotlin.collections.r_2.c(InHouseBannerDisplaySite.ConferenceCommentList)
        );
    }
}
