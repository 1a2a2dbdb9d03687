/*
 * Finishes the owning post topic activity when any dialog button is clicked; the which index is
 * ignored, so every button behaves alike.
 */
package com.m3.app.android.feature.community.posttopic;

import android.content.DialogInterface;

public final class PostTopicFinishListener implements DialogInterface.OnClickListener {
    public final PostTopicActivity activity;

    public PostTopicFinishListener(PostTopicActivity postTopicActivity) {
        this.activity = postTopicActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
