/*
 * Connects the swipe-to-refresh gesture on the community top screen to the view model's contents
 * refresh. This is the same action CommunityTopLambda runs for kinds other than 0.
 */
package com.m3.app.android.feature.community.top;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class CommunityTopRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CommunityTopFragment fragment;

    public CommunityTopRefreshListener(CommunityTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.getViewModel().contentsActionCreator.refresh();
    }
}
