/*
 * Callback for a highlighted topic: when invoked it passes the stored topic to the activity's view
 * model through onClickHighlightTopic and returns Unit.
 */
package com.m3.app.android.feature.community.commentlist;

import com.m3.app.android.domain.community.model.CommunityHighlightTopic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HighlightTopicAction implements Function0<Unit> {
    public final int kind;
    public final CommentListActivity activity;
    public final CommunityHighlightTopic topic;

    public HighlightTopicAction(CommentListActivity activity, CommunityHighlightTopic topic, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public final Unit invoke() {
        CommunityHighlightTopic topic = this.topic;
        CommentListActivity activity = this.activity;
        // Both branches make the same call, so the result does not depend on kind; the view model
        // is fetched at invocation time, not when the action is built.
        switch (this.kind) {
            case 0: {
                activity.getViewModel().onClickHighlightTopic(topic);
                break;
            }
            default: {
                activity.getViewModel().onClickHighlightTopic(topic);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
