/*
 * Lazy value supplier for the post reply screen and its nickname dialog: kind picks what invoke
 * computes, and source is cast to PostReplyActivity for kinds 0 and 1 and to
 * PostReplyNicknameDialog otherwise. Required values fail fast with an exception rather than
 * returning null.
 */
package com.m3.app.android.feature.community.postreply;

import android.os.Bundle;

import com.m3.app.android.domain.common.NicknameState;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class PostReplyLazyValue implements Function0 {
    public final int kind;
    public final Object source;

    public PostReplyLazyValue(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    // 0: reply target from the intent, 1: file provider authority, otherwise: nickname state from the dialog arguments.
    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                int code0 = PostReplyActivity.defaultCode;
                Serializable serializableExtra = ((PostReplyActivity) obj).getIntent().getSerializableExtra("reply_target");
                // A missing reply_target extra, or one of another type, becomes null and then
                // IllegalArgumentException, so callers get either a ReplyTarget or an exception.
                PostReplyViewModel.ReplyTarget replyTarget = serializableExtra instanceof PostReplyViewModel.ReplyTarget ? (PostReplyViewModel.ReplyTarget) serializableExtra : null;
                if (replyTarget != null) {
                    return replyTarget;
                }
                throw new IllegalArgumentException("Required value was null.");
            case 1:
                int code1 = PostReplyActivity.defaultCode;
                // Passes the package name and the .provider suffix to j_2.m and returns its
                // result.
                return androidx.compose.foundation.text.selection.j_2.m(((PostReplyActivity) obj).getPackageName(), ".provider");
            default:
                Bundle arguments = ((PostReplyNicknameDialog) obj).w;
                // A null bundle, or an arg_nickname_state entry that is not a NicknameState, ends
                // in the same exception as kind 0.
                Serializable serializable = arguments != null ? arguments.getSerializable("arg_nickname_state") : null;
                NicknameState nicknameState = serializable instanceof NicknameState ? (NicknameState) serializable : null;
                if (nicknameState != null) {
                    return nicknameState;
                }
                throw new IllegalArgumentException("Required value was null.");
        }
    }
}
