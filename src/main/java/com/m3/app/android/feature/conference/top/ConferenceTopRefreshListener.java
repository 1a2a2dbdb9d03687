/*
 * Swipe-to-refresh handler: every pull asks the fragment's view model's contents action creator to
 * update all services, the same call ConferenceTopCallback makes for non-zero codes.
 */
package com.m3.app.android.feature.conference.top;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ConferenceTopRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ConferenceTopFragment fragment;

    public ConferenceTopRefreshListener(ConferenceTopFragment conferenceTopFragment) {
        this.fragment = conferenceTopFragment;
    }

    @Override
    public final void onRefresh() {
        fragment.getViewModel().getContentsActionCreator().updateAllServices();
    }
}
