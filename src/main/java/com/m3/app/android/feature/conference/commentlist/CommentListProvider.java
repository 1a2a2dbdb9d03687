/*
 * Groups four comment list suppliers as a Kotlin no-argument function, chosen by kind, and the
 * target's type depends on the kind. Kind 0 reads the required launcher id from the activity's
 * intent. Kind 1 passes a value from the activity, together with a CommentListLambda of kind 3, to
 * a Hilt lifecycle helper and returns what the helper returns. Kind 2 starts loading the next
 * comment page. Any other kind wraps the view model's raw topic id.
 */
package com.m3.app.android.feature.conference.commentlist;

import com.m3.app.android.domain.conference.model.ConferenceTopicId;
import com.m3.app.android.domain.eop.LauncherId;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class CommentListProvider implements Function0 {
    public final int kind;
    public final Object target;

    public CommentListProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (kind) {
            case 0: {
                Serializable extra = ((CommentListActivity) target).getIntent()
                        .getSerializableExtra("arg_launcher_id");
                LauncherId id;
                if (extra instanceof LauncherId) {
                    id = (LauncherId) extra;
                } else {
                    id = null;
                }
                // When the launcher id extra is absent or of the wrong type, this throws
                // IllegalArgumentException.
                if (id == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return id;
            }
            case 1: {
                CommentListActivity activity = (CommentListActivity) target;
                V0.a_2 extras = activity.i();
                // The lambda holds the activity, so the helper can call back into it.
                CommentListLambda callback = new CommentListLambda(activity, 3);
                return dagger.hilt.android.lifecycle.a_2.a((V0.c_2) extras, callback);
            }
            case 2: {
                CommentListViewModel model = ((CommentListActivity) target).getViewModel();
                var page = model.commentPage;
                // When no page has been loaded yet, there is nothing to continue from, so this
                // does nothing.
                if (page != null) {
                    StateFlowImpl state = model.uiState;
                    // Continues only when no load-more is running and the page reports another
                    // page, so each loading cycle fetches at most one page.
                    if (!((CommentListViewModel.State) state.getValue()).isLoadingMore && page.hasNext) {
                        // Mark the next page as loading; retry until the state update succeeds.
                        Object value;
                        while (!state.compareAndSet(value = state.getValue(),
                                CommentListViewModel.State.copy((CommentListViewModel.State) value, false, true, false,
                                        null, null, 29))) {}
                        // Fetches from the page that was captured before the state update, not
                        // from a newly read one.
                        model.conferenceActionCreator.fetchMoreComments(page);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // For example, a raw id of 7 comes back as ConferenceTopicId(7).
                int topicId = ((CommentListViewModel) target).rawTopicId;
                return new ConferenceTopicId(topicId);
            }
        }
    }
}
