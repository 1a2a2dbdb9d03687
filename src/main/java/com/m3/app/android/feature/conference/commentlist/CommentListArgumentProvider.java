/*
 * Supplies comment list arguments lazily as a Kotlin no-argument function. Kind chooses both the
 * source and the type of the target. Kinds 0 and 1 read intent extras from the comment list
 * activity, and any other kind reads the view model's initial comment id.
 */
package com.m3.app.android.feature.conference.commentlist;

import com.m3.app.android.domain.conference.model.ConferenceCommentId;
import com.m3.app.android.domain.conference.model.ConferenceTopicId;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class CommentListArgumentProvider implements Function0 {
    public final int kind;
    public final Object target;

    public CommentListArgumentProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object result = null;
        Object target = this.target;
        switch (kind) {
            case 0: {
                Serializable extra = ((CommentListActivity) target).getIntent()
                        .getSerializableExtra("arg_topic_id");
                // An extra of another type is treated the same as a missing one.
                if (extra instanceof ConferenceTopicId) {
                    result = extra;
                }
                // The topic id is required: when it is absent or of the wrong type, this throws
                // IllegalArgumentException.
                if (result == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return result;
            }
            case 1: {
                Serializable extra = ((CommentListActivity) target).getIntent()
                        .getSerializableExtra("arg_comment_id_to_scroll_to");
                // The scroll target is optional. When it is absent or of the wrong type, the
                // result is null instead of an error.
                return extra instanceof ConferenceCommentId ? extra : result;
            }
            default: {
                Number commentId = ((CommentListViewModel) target).initialCommentId;
                // Wraps the raw number, so an initial id of 42 becomes ConferenceCommentId(42).
                // When there is no initial id, the result is null.
                if (commentId != null) {
                    result = new ConferenceCommentId(commentId.intValue());
                }
                return result;
            }
        }
    }
}
