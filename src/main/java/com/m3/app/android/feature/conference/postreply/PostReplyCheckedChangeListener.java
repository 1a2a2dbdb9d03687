/*
 * Writes a compound button's checked state into the reply view model's State flow. Every other
 * field is carried over from the value that was read.
 */
package com.m3.app.android.feature.conference.postreply;

import android.widget.CompoundButton;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PostReplyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PostReplyActivity activity;

    public PostReplyCheckedChangeListener(PostReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MutableStateFlow<PostReplyViewModel.State> stateFlow = this.activity.getViewModel().getState();
        // Retry until the updated state wins the compare-and-set; only imageFormExpanded changes.
        while (true) {
            // The value is read again on each pass. If another writer changes, say, the message
            // between this read and the compare-and-set, the set fails, and the next copy keeps
            // that new message instead of overwriting it.
            PostReplyViewModel.State state = stateFlow.getValue();
            if (stateFlow.compareAndSet(state, state.copy(state.isLoadingVisible(), state.isPostProceedingDialogVisible(), state.getReplySourceTopic(), state.getReplySourceComment(), isChecked, state.getNicknameState(), state.getInputNickname(), state.getSelectedNicknameValueType(), state.getMessage(), state.getImages(), state.isSubmitButtonEnabled()))) {
                break;
            }
        }
    }
}
