/*
 * Handles the post topic screen's camera and submit buttons, chosen by kind; any kind other than 0
 * acts as submit. Submitting requires a nickname input that converts to a Nickname. Only then is
 * the state marked as posting, the topic sent through the community action creator with category,
 * title, body, images, alert mail flag and campaign id, and a completion tap logged.
 */
package com.m3.app.android.feature.community.posttopic;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.community.ui.CommunityPostableCategoryItem;

import com.m3.app.android.domain.common.Nickname;
import com.m3.app.android.domain.community.model.CommunityCategoryId;
import com.m3.app.android.domain.community.model.CommunityPostCampaignId;
import com.m3.app.shared.domain.eop.EopAction;
import com.m3.app.shared.domain.eop.EopService;
import com.m3.app.shared.feature.eop.EopLogger;
import com.m3.app.shared.feature.eop.ShortIdFormatter;

import kotlinx.coroutines.flow.StateFlowImpl;

import app.domain.NicknameInput;

import app.tracking.keys.TrackingKey;

public final class PostTopicSubmitListener implements View.OnClickListener {
    public final int kind;
    public final PostTopicActivity activity;

    public PostTopicSubmitListener(PostTopicActivity postTopicActivity, int i) {
        this.kind = i;
        this.activity = postTopicActivity;
    }

    // 0: camera button, otherwise: submit button.
    @Override
    public final void onClick(View view) {
        // The camera branch only passes the view model's scope and a new onClickCameraButton block
        // to f_2.l; nothing is read from the UI state.
        switch (this.kind) {
            case 0:
                int flag0 = PostTopicActivity.defaultFlag;
                PostTopicViewModel viewModel = this.activity.getViewModel();
                kotlinx.coroutines.f_2.l(ViewModelKt.getViewModelScope(viewModel), null, null, new PostTopicViewModel$onClickCameraButton$1(viewModel, null), 3);
                return;
            default:
                int flag1 = PostTopicActivity.defaultFlag;
                PostTopicViewModel viewModel2 = this.activity.getViewModel();
                StateFlowImpl stateFlow = viewModel2.uiState;
                NicknameInput nicknameInput = ((PostTopicViewModel.PostTopicState) stateFlow.getValue()).nicknameInput;
                // A null nickname input, or one that yields no Nickname, ends the click silently
                // and leaves the posting flag unchanged.
                if (nicknameInput != null) {
                    Nickname nickname = nicknameInput.toNickname();
                    if (nickname != null) {
                        // Mark the state as posting before sending the topic.
                        Object value;
                        // Retry loop so the posting flag lands even if another update races it;
                        // the copy is built from the value actually replaced.
                        do {
                            value = stateFlow.getValue();
                        } while (!stateFlow.compareAndSet(value, PostTopicViewModel.PostTopicState.copy((PostTopicViewModel.PostTopicState) value, true, false, null, null, null, null, null, null, null, null, false, false, false, 4094)));
                        CommunityPostableCategoryItem communityPostableCategoryItem = ((PostTopicViewModel.PostTopicState) stateFlow.getValue()).category;
                        // When no category is selected, a null category id is sent rather than
                        // stopping the post.
                        CommunityCategoryId communityCategoryId = communityPostableCategoryItem != null ? communityPostableCategoryItem.id : null;
                        // The campaign id is the view model's lazily computed value cast to
                        // CommunityPostCampaignId; a null value passes through the cast, and any
                        // other type throws.
                        viewModel2.communityActionCreator.postTopic(communityCategoryId, nickname, ((PostTopicViewModel.PostTopicState) stateFlow.getValue()).title, ((PostTopicViewModel.PostTopicState) stateFlow.getValue()).body, ((PostTopicViewModel.PostTopicState) stateFlow.getValue()).images, ((PostTopicViewModel.PostTopicState) stateFlow.getValue()).alertMailEnabled, (CommunityPostCampaignId) viewModel2.lazyFactory.getValue());
                        ShortIdFormatter shortIdFormatter = viewModel2.eopLogger;
                        EopLogger.sendSimple(shortIdFormatter, EopService.Community, EopAction.Tap, TrackingKey.PostTopicScreen.INSTANCE, "submission_complete");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
