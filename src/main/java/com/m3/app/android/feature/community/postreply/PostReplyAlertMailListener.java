/*
 * Reacts to the alert mail toggle on the post reply screen by writing the new checked value into
 * the view model's UI state, then sending a Community tap event named after the new setting. The
 * state is written before the event is sent, so the stored state already holds the value the event
 * reports.
 */
package com.m3.app.android.feature.community.postreply;

import android.widget.CompoundButton;

import com.m3.app.shared.domain.eop.EopAction;
import com.m3.app.shared.domain.eop.EopService;
import com.m3.app.shared.feature.eop.EopLogger;
import com.m3.app.shared.feature.eop.ShortIdFormatter;

import kotlinx.coroutines.flow.StateFlowImpl;

import app.tracking.keys.TrackingKey;

public final class PostReplyAlertMailListener implements CompoundButton.OnCheckedChangeListener {
    public final PostReplyActivity activity;

    public PostReplyAlertMailListener(PostReplyActivity postReplyActivity) {
        this.activity = postReplyActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int code = PostReplyActivity.defaultCode;
        PostReplyViewModel viewModel = this.activity.getViewModel();
        StateFlowImpl stateFlow = viewModel.uiState;
        Object value;
        // Read, copy, compare-and-set loop: if another writer replaces the state between getValue
        // and compareAndSet, the swap fails and the copy is rebuilt from the newer value, so
        // concurrent changes are kept; only the isChecked argument comes from this event.
        do {
            value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, PostReplyViewModel.PostReplyUiState.copy((PostReplyViewModel.PostReplyUiState) value, false, false, null, null, null, null, false, isChecked, false, null, 895)));
        TrackingKey.PostReplyScreen screenKey = TrackingKey.PostReplyScreen.INSTANCE;
        ShortIdFormatter shortIdFormatter = viewModel.eopLogger;
        if (isChecked) {
            EopLogger.sendSimple(shortIdFormatter, EopService.Community, EopAction.Tap, screenKey, "alertmail_on");
        } else {
            EopLogger.sendSimple(shortIdFormatter, EopService.Community, EopAction.Tap, screenKey, "alertmail_off");
        }
    }
}
