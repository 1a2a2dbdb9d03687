/*
 * Supplies a comment id on demand as a Kotlin no-argument function. The kind chosen at
 * construction decides the type: 0 wraps the stored value in a community comment id, and any other
 * kind wraps it in a conference comment id.
 */
package com.m3.app.android.feature.community.report;

import com.m3.app.android.domain.community.model.CommunityCommentId;
import com.m3.app.android.domain.conference.model.ConferenceCommentId;

import kotlin.jvm.functions.Function0;

public final class CommentIdFactory implements Function0 {
    public final int kind;
    public final int value;

    public CommentIdFactory(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new CommunityCommentId(value);
            default:
                return new ConferenceCommentId(value);
        }
    }
}
