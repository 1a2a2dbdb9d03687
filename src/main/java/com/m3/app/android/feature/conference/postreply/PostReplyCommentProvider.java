/*
 * Lazy value source for PostReplyActivity, chosen by kind. Kind 0 returns the ConferenceComment
 * that the launching intent must carry under "arg_comment". Any other kind returns a string built
 * from the package name.
 */
package com.m3.app.android.feature.conference.postreply;

import com.m3.app.android.domain.conference.model.ConferenceComment;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class PostReplyCommentProvider implements Function0 {
    public final int kind;
    public final PostReplyActivity activity;

    public PostReplyCommentProvider(PostReplyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        PostReplyActivity instance = this.activity;
        switch (this.kind) {
            case 0:
                Serializable extra = instance.getIntent().getSerializableExtra("arg_comment");
                ConferenceComment comment;
                // A missing extra and an extra of another type both leave comment null, so invoke
                // throws IllegalArgumentException in either case.
                if (extra instanceof ConferenceComment) {
                    comment = (ConferenceComment) extra;
                } else {
                    comment = null;
                }
                if (comment == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return comment;
            default:
                // For example, package x.y gives "x.y.provider".
                return instance.getPackageName() + ".provider";
        }
    }
}
