/*
 * One click listener shared by several screens, where kind decides how target is cast and what a
 * tap does. Kinds 0, 5, 6 and the default invoke a stored callback, kind 3 calls u() on its
 * target, and kind 4 finishes a settings container activity. Kinds 1 and 2 drive a view model
 * directly: they update its StateFlow, read the form fields back, hand them to an action creator
 * and then log a tap event.
 */
package com.m3.app.android.feature.common.ext;

import android.graphics.Bitmap;
import android.view.View;

import com.m3.app.android.domain.common.Nickname;
import com.m3.app.android.domain.conference.model.ConferenceCommentId;
import com.m3.app.android.domain.conference.model.ConferenceComplaintReason;
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity;
import com.m3.app.android.feature.common.view.customizearea.CustomizeAreaView;
import com.m3.app.android.feature.common.view.customizearea.MtBannerView;
import com.m3.app.android.feature.conference.postreply.PostReplyActivity;
import com.m3.app.android.feature.conference.postreply.PostReplyViewModel;
import com.m3.app.android.feature.conference.report.ReportComplaintActivity;
import com.m3.app.android.feature.conference.report.ReportComplaintViewModel;
import com.m3.app.shared.domain.eop.EopAction;
import com.m3.app.shared.domain.eop.EopService;
import com.m3.app.shared.feature.eop.EopLogger;
import com.m3.app.shared.feature.eop.NumericIdFormatter;

import app.image.ImageFile;
import app.listitem.CustomizeAreaItem;
import app.domain.NicknameInput;
import app.tracking.keys.TrackingKey;
import unnamed.SwitchFunction0;
import upload.UploadImage;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class SwitchingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 6 falls to the default, which
     * expects a CustomizeAreaItem.
     */
    public final int kind;
    /**
     * Cast differently for each kind, so kind and target must be paired when the listener is
     * built; a mismatch throws ClassCastException on the first click.
     */
    public final Object target;

    public SwitchingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object t = this.target;
        switch (this.kind) {
            case 0: {
                ((ErrorSnackbarAction) t).action.invoke();
                return;
            }
            case 1: {
                int i = PostReplyActivity.$stable;
                PostReplyViewModel viewModel = ((PostReplyActivity) t).getViewModel();
                StateFlowImpl state = viewModel._state;
                // Nothing is posted unless a nickname choice exists and converts to a Nickname;
                // otherwise the tap is silently ignored.
                NicknameInput selectedNicknameValueType = ((PostReplyViewModel.UiState) state.getValue()).selectedNicknameValueType;
                if (selectedNicknameValueType != null) {
                    Nickname nickname = selectedNicknameValueType.toNickname();
                    if (nickname != null) {
                        Object value;
                        // Retries compareAndSet until it wins, so the copy is always built from
                        // the latest state even if another thread changed it in between.
                        while (!state.compareAndSet(value = state.getValue(), PostReplyViewModel.UiState.copy$default((PostReplyViewModel.UiState) value, true, false, null, null, null, null, false, 1021))) {
                        }
                        int topicId = viewModel.topic.intValue();
                        int commentId = viewModel.comment.getValue_0();
                        // Message and images are read after the update, from the current state
                        // value.
                        String message = ((PostReplyViewModel.UiState) state.getValue()).message;
                        Iterable<ImageFile> images = (Iterable) ((PostReplyViewModel.UiState) state.getValue()).images;
                        // Only images with a decoded bitmap are uploaded; for example three images
                        // where one has a null bitmap send two UploadImage entries.
                        ArrayList uploadImages = new ArrayList<>();
                        for (ImageFile imageFile : images) {
                            Bitmap bitmap = imageFile.bitmap;
                            UploadImage uploadImage = bitmap == null ? null : new UploadImage(imageFile.filename, bitmap, imageFile.title);
                            if (uploadImage != null) {
                                uploadImages.add(uploadImage);
                            }
                        }
                        // The submission_complete tap event is logged right after the reply is
                        // handed to the action creator.
                        viewModel.conferenceActionCreator.postReply(topicId, commentId, nickname, message, uploadImages);
                        NumericIdFormatter numericIdFormatter = viewModel.conferenceEopLogger;
                        // Throws NullPointerException here if the logger is null, before
                        // sendSimple is reached.
                        numericIdFormatter.getClass();
                        EopLogger.sendSimple(numericIdFormatter, EopService.Conference, EopAction.Tap, TrackingKey.SubmissionCompleteKey.INSTANCE, "submission_complete");
                    }
                }
                return;
            }
            case 2: {
                int i2 = ReportComplaintActivity.$stable;
                ReportComplaintViewModel viewModel2 = ((ReportComplaintActivity) t).getViewModel();
                StateFlowImpl state2 = viewModel2.state;
                // Guard: a tap while isSendButtonClickable is false does nothing and logs nothing.
                if (((ReportComplaintViewModel.State) state2.getValue()).isSendButtonClickable) {
                    Object value2;
                    while (!state2.compareAndSet(value2 = state2.getValue(), ReportComplaintViewModel.State.copy$default((ReportComplaintViewModel.State) value2, null, null, false, 7))) {
                    }
                    // The comment id comes from a lazily resolved value on the view model; reason
                    // and message are read from the state after the update.
                    int commentId2 = ((ConferenceCommentId) viewModel2.lazyValue.getValue()).getValue_0();
                    ConferenceComplaintReason reason = ((ReportComplaintViewModel.State) state2.getValue()).reason;
                    String message2 = ((ReportComplaintViewModel.State) state2.getValue()).message;
                    viewModel2.actionCreator.reportComment(commentId2, reason, message2);
                    NumericIdFormatter numericIdFormatter2 = viewModel2.eopLogger;
                    numericIdFormatter2.getClass();
                    EopLogger.sendSimple(numericIdFormatter2, EopService.Conference, EopAction.Tap, TrackingKey.ReportCompleteKey.INSTANCE, "report_complete");
                }
                return;
            }
            case 3: {
                ((v3.h_2) t).u();
                return;
            }
            case 4: {
                int i3 = SettingContentsContainerActivity.$stable;
                ((SettingContentsContainerActivity) t).finish();
                return;
            }
            case 5: {
                int i4 = CustomizeAreaView.$stable;
                ((Function0) t).invoke();
                return;
            }
            case 6: {
                int i5 = MtBannerView.$stable;
                ((SwitchFunction0) t).invoke();
                return;
            }
            default: {
                ((CustomizeAreaItem) t).onClick.invoke();
                return;
            }
        }
    }
}
