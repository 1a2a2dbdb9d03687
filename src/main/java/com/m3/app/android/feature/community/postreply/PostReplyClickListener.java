/*
 * Shared click handler for the post reply screen and its nickname dialog, where action selects the
 * branch and owner is the object acted on. Actions 0 and 1 cast owner to PostReplyActivity and any
 * other action casts it to PostReplyNicknameDialog, so a mismatched pairing throws
 * ClassCastException on click. Submitting reads the nickname input from the UI state, marks the
 * state as posting, calls the community action creator for the reply target and logs a completion
 * tap.
 */
package com.m3.app.android.feature.community.postreply;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.m3.app.android.domain.common.Nickname;
import com.m3.app.shared.domain.eop.EopAction;
import com.m3.app.shared.domain.eop.EopService;
import com.m3.app.shared.feature.eop.EopLogger;
import com.m3.app.shared.feature.eop.ShortIdFormatter;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.flow.StateFlowImpl;

import app.domain.NicknameInput;

import app.tracking.keys.TrackingKey;

public final class PostReplyClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public PostReplyClickListener(int i, Object obj) {
        this.action = i;
        this.owner = obj;
    }

    // 0: camera button, 1: submit button, otherwise: confirm button of the nickname dialog.
    @Override
    public final void onClick(View view) {
        Object obj = this.owner;
        switch (this.action) {
            case 0:
                int code0 = PostReplyActivity.defaultCode;
                PostReplyViewModel viewModel = ((PostReplyActivity) obj).getViewModel();
                kotlinx.coroutines.f_2.l(ViewModelKt.getViewModelScope(viewModel), null, null, new PostReplyViewModel$onClickCameraButton$1(viewModel, null), 3);
                return;
            case 1:
                int code1 = PostReplyActivity.defaultCode;
                PostReplyViewModel viewModel2 = ((PostReplyActivity) obj).getViewModel();
                StateFlowImpl stateFlow = viewModel2.uiState;
                NicknameInput nicknameInput = ((PostReplyViewModel.PostReplyUiState) stateFlow.getValue()).nicknameInput;
                // With no nickname input chosen, submit is a no-op and the posting flag is not
                // touched.
                if (nicknameInput == null) {
                    return;
                }
                Nickname nickname = nicknameInput.toNickname();
                // An input that yields no Nickname likewise leaves the state untouched and sends
                // nothing.
                if (nickname != null) {
                    // Mark the state as posting before sending the reply.
                    Object value;
                    // Compare-and-set retry, so a concurrent update is not overwritten; the copy
                    // is made from whichever value was actually replaced.
                    do {
                        value = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(value, PostReplyViewModel.PostReplyUiState.copy((PostReplyViewModel.PostReplyUiState) value, true, false, null, null, null, null, false, false, false, null, 766)));
                    PostReplyViewModel.ReplyTarget replyTarget = viewModel2.replyTarget;
                    // Comment targets send body, images and the alert mail flag by comment id;
                    // news article targets send only body and the alert mail flag by article id,
                    // so images are not passed for articles. Any other ReplyTarget subtype throws
                    // NoWhenBranchMatchedException after the state has already been marked as
                    // posting.
                    if (replyTarget instanceof PostReplyViewModel.ReplyTarget.Comment) {
                        int commentId = ((PostReplyViewModel.ReplyTarget.Comment) replyTarget).getComment().getId();
                        viewModel2.communityActionCreator.postCommentReply(commentId, nickname, ((PostReplyViewModel.PostReplyUiState) stateFlow.getValue()).body, ((PostReplyViewModel.PostReplyUiState) stateFlow.getValue()).images, ((PostReplyViewModel.PostReplyUiState) stateFlow.getValue()).alertMailEnabled);
                    } else {
                        if (!(replyTarget instanceof PostReplyViewModel.ReplyTarget.NewsArticle)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        int articleId = ((PostReplyViewModel.ReplyTarget.NewsArticle) replyTarget).getArticle().getId();
                        viewModel2.communityActionCreator.postNewsArticleComment(articleId, nickname, ((PostReplyViewModel.PostReplyUiState) stateFlow.getValue()).body, ((PostReplyViewModel.PostReplyUiState) stateFlow.getValue()).alertMailEnabled);
                    }
                    // The completion tap is logged as soon as the action creator call returns,
                    // with no result checked here.
                    ShortIdFormatter shortIdFormatter = viewModel2.eopLogger;
                    EopLogger.sendSimple(shortIdFormatter, EopService.Community, EopAction.Tap, TrackingKey.PostReplyScreen.INSTANCE, "submission_complete");
                    return;
                }
                return;
            default:
                PostReplyNicknameDialog postReplyNicknameDialog = (PostReplyNicknameDialog) obj;
                NicknameInput nicknameInput2 = postReplyNicknameDialog.selectedType;
                // Without a selected type the confirm tap does nothing; with one, the listener is
                // told only if it is set, and Z runs either way.
                if (nicknameInput2 != null) {
                    PostReplyNicknameDialog.OnNicknameTypeListener onNicknameTypeListener = postReplyNicknameDialog.listener;
                    if (onNicknameTypeListener != null) {
                        onNicknameTypeListener.onTypeSelected(nicknameInput2);
                    }
                    postReplyNicknameDialog.Z(false, false);
                    return;
                }
                return;
        }
    }
}
