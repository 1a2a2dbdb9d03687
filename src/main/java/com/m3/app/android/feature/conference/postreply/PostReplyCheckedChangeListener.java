package com.m3.app.android.feature.conference.postreply;

import android.widget.CompoundButton;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PostReplyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PostReplyActivity activity;

    public PostReplyCheckedChangeListener(PostReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        MutableStateFlow<PostReplyViewModel.State> stateFlow = this.activity.getViewModel().getState();
        // Retry until the updated state wins the compare-and-set; only imageFormExpanded changes.
        while (true) {
            PostReplyViewModel.State obj = stateFlow.getValue();
            if (stateFlow.compareAndSet(obj, obj.copy(obj.isLoadingVisible(), obj.isPostProceedingDialogVisible(), obj.getReplySourceTopic(), obj.getReplySourceComment(), z, obj.getNicknameState(), obj.getInputNickname(), obj.getSelectedNicknameValueType(), obj.getMessage(), obj.getImages(), obj.isSubmitButtonEnabled()))) {
                break;
            }
        }
    }
}
