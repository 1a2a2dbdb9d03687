/*
 * Writes the alert mail toggle's checked value into the post topic UI state; unlike the reply
 * screen's toggle, it sends no tracking event.
 */
package com.m3.app.android.feature.community.posttopic;

import android.widget.CompoundButton;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class PostTopicAlertMailListener implements CompoundButton.OnCheckedChangeListener {
    public final PostTopicActivity activity;

    public PostTopicAlertMailListener(PostTopicActivity postTopicActivity) {
        this.activity = postTopicActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int flag = PostTopicActivity.defaultFlag;
        PostTopicViewModel viewModel = this.activity.getViewModel();
        StateFlowImpl stateFlow = viewModel.uiState;
        Object value;
        // Retries until compareAndSet succeeds, rebuilding the copy from the latest state so
        // concurrent updates are kept.
        do {
            value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, PostTopicViewModel.PostTopicState.copy((PostTopicViewModel.PostTopicState) value, false, false, null, null, null, null, null, null, null, null, false, isChecked, false, 6143)));
    }
}
