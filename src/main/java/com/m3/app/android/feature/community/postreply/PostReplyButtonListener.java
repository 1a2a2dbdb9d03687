/*
 * Handles three post reply buttons in one listener, chosen by the clickId fixed at construction.
 * Each branch fetches the activity's view model and passes its scope and a new view model block to
 * f_2.l; the pick nickname branch first requires a nickname state in the current UI state.
 */
package com.m3.app.android.feature.community.postreply;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.m3.app.android.domain.common.NicknameState;

public final class PostReplyButtonListener implements View.OnClickListener {
    public final int clickId;
    public final PostReplyActivity activity;

    public PostReplyButtonListener(PostReplyActivity postReplyActivity, int i) {
        this.activity = postReplyActivity;
        this.clickId = i;
    }

    // 0: before-post button, 1: pick nickname button, otherwise: gallery button.
    @Override
    public final void onClick(View view) {
        NicknameState nicknameState;
        // Any clickId other than 0 or 1 falls to the gallery branch, so an unexpected id behaves
        // as the gallery button.
        switch (this.clickId) {
            case 0:
                int code0 = PostReplyActivity.defaultCode;
                PostReplyViewModel viewModel = this.activity.getViewModel();
                kotlinx.coroutines.f_2.l(ViewModelKt.getViewModelScope(viewModel), null, null, new PostReplyViewModel$onClickBeforePostButton$1(viewModel, null), 3);
                return;
            case 1:
                int code1 = PostReplyActivity.defaultCode;
                PostReplyViewModel viewModel2 = this.activity.getViewModel();
                nicknameState = ((PostReplyViewModel.PostReplyUiState) viewModel2.uiState.getValue()).nicknameState;
                // With no nickname state yet the tap does nothing; otherwise the state read at tap
                // time is handed to the block.
                if (nicknameState != null) {
                    kotlinx.coroutines.f_2.l(ViewModelKt.getViewModelScope(viewModel2), null, null, new PostReplyViewModel$onClickPickNicknameButton$1(viewModel2, nicknameState, null), 3);
                    return;
                }
                return;
            default:
                int code2 = PostReplyActivity.defaultCode;
                PostReplyViewModel viewModel3 = this.activity.getViewModel();
                kotlinx.coroutines.f_2.l(ViewModelKt.getViewModelScope(viewModel3), null, null, new PostReplyViewModel$onClickGalleryButton$1(viewModel3, null), 3);
                return;
        }
    }
}
