/*
 * Lazy supplier for the comment list. Kind 0 reads the required launcher id from the activity
 * intent. Kind 1 returns what a Hilt lifecycle helper builds from the activity's extras and a
 * PharmacistCommunityTopListItem callback. Any other kind wraps the view model's mainCommentId as
 * a topic id.
 */
package com.m3.app.android.feature.community.commentlist;

import androidx.activity.ComponentActivity;

import com.m3.app.android.domain.community.model.CommunityTopicId;
import com.m3.app.android.domain.eop.LauncherId;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class CommentListProvider implements Function0 {
    public final int kind;
    public final Object target;

    public CommentListProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                int i = CommentListActivity.$stable;
                Serializable serializableExtra = ((CommentListActivity) obj).getIntent().getSerializableExtra("arg_launcher_id");
                // A missing extra or one of another type ends in IllegalArgumentException.
                if (!(serializableExtra instanceof LauncherId)) {
                    serializableExtra = null;
                }
                LauncherId launcherId = (LauncherId) serializableExtra;
                if (launcherId == null) throw new IllegalArgumentException("Required value was null.");
                return launcherId;
            }
            case 1: {
                int i = CommentListActivity.$stable;
                ComponentActivity activity = (CommentListActivity) obj;
                V0.a_2 extras = activity.i();
                // The callback is built with kind 2 and the activity as its target.
                PharmacistCommunityTopListItem callback = new PharmacistCommunityTopListItem(2, activity);
                return dagger.hilt.android.lifecycle.a_2.a((V0.c_2) extras, callback);
            }
            default: {
                // mainCommentId is wrapped as a CommunityTopicId, not a comment id.
                return new CommunityTopicId(((CommentListViewModel) obj).mainCommentId);
            }
        }
    }
}
