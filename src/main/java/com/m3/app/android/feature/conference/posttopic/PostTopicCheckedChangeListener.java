/*
 * Writes a toggle's checked value into the topic view model's UiState through a retry loop on its
 * state flow. The value is copied from the state that was just read.
 */
package com.m3.app.android.feature.conference.posttopic;

import android.widget.CompoundButton;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class PostTopicCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PostTopicActivity activity;

    public PostTopicCheckedChangeListener(PostTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        StateFlowImpl stateFlow = this.activity.getViewModel().state;
        // Retry until the updated state wins the compare-and-set.
        while (true) {
            // The state is read again on each attempt, so an update made by another writer before
            // the compare-and-set causes a retry instead of being lost.
            Object obj = stateFlow.getValue();
            if (stateFlow.compareAndSet(obj, PostTopicViewModel.UiState.copy((PostTopicViewModel.UiState) obj, false, false, null, null, null, null, null, null, null, null, null, z, false, 12287))) {
                break;
            }
        }
    }
}
