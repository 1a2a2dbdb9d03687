package com.m3.app.android.feature.conference.postreply;

import android.widget.CompoundButton;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class PostReplyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PostReplyActivity activity;

    public PostReplyCheckedChangeListener(PostReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        StateFlowImpl stateFlow = this.activity.getViewModel().state;
        // Retry until the updated state wins the compare-and-set.
        while (true) {
            Object obj = stateFlow.getValue();
            if (stateFlow.compareAndSet(obj, PostReplyViewModel.UiState.copy((PostReplyViewModel.UiState) obj, false, z, null, null, null, null, false, 2031))) {
                break;
            }
        }
    }
}
