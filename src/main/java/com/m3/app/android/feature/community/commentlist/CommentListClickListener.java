/*
 * Click listener for the comment list screen, picked by kind. Kind 0 is the reply-to-thread tap:
 * it needs a loaded topic, hands an onClickFab block to a coroutine helper with the view model's
 * scope, and logs the tap. Kind 1 runs a bottom navigation item's callback, and any other kind a
 * pharmacist community top item's callback.
 */
package com.m3.app.android.feature.community.commentlist;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.m3.app.android.domain.community.model.CommunityTopic;
import com.m3.app.shared.domain.eop.EopAction;
import com.m3.app.shared.domain.eop.EopService;
import com.m3.app.shared.feature.eop.EopLogger;
import com.m3.app.shared.feature.eop.ShortIdFormatter;

import app.community.ui.CommunityCommentListItem;
import app.tracking.keys.TrackingKey;

public final class CommentListClickListener implements View.OnClickListener{
    public final int kind;
    public final Object target;

    public CommentListClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object t = this.target;
        switch (this.kind) {
            case 0: {
                int i = CommentListActivity.$stable;
                CommentListViewModel viewModel = ((CommentListActivity) t).getViewModel();
                CommunityCommentListItem topicDetail = viewModel.topicDetail;
                // The topic detail and its topic must both be present, otherwise the tap is
                // ignored and nothing is logged.
                if (topicDetail == null) return;
                CommunityTopic topic = topicDetail.topic;
                if (topic == null) return;
                kotlinx.coroutines.f_2.l(ViewModelKt.getViewModelScope(viewModel), null, null, new CommentListViewModel$onClickFab$1(viewModel, topic, null), 3);
                ShortIdFormatter shortIdFormatter = viewModel.eopLogger;
                // Throws here if the logger is null, before sendSimple is called.
                shortIdFormatter.getClass();
                EopLogger.sendSimple(shortIdFormatter, EopService.Community, EopAction.Tap, TrackingKey.ReplyToThreadKey.INSTANCE, "reply_to_thread");
                break;
            }
            case 1: {
                ((BottomNavigationUiState) t).onClick.invoke();
                break;
            }
            default: {
                ((PharmacistCommunityTopUiState) t).onClick.invoke();
                break;
            }
        }
    }
}
