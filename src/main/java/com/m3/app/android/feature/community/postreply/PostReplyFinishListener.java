/*
 * Finishes the owning post reply activity when any dialog button is clicked; the which index is
 * ignored, so every button behaves alike.
 */
package com.m3.app.android.feature.community.postreply;

import android.content.DialogInterface;

public final class PostReplyFinishListener implements DialogInterface.OnClickListener {
    public final PostReplyActivity activity;

    public PostReplyFinishListener(PostReplyActivity postReplyActivity) {
        this.activity = postReplyActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
