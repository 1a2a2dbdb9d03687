/*
 * Forwards gallery button taps on the post topic screen straight to the view model's
 * onClickGalleryButton, leaving all handling to that method; the clicked view is ignored.
 */
package com.m3.app.android.feature.community.posttopic;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

public final class PostTopicGalleryListener implements View.OnClickListener {
    public final PostTopicActivity activity;

    public PostTopicGalleryListener(PostTopicActivity postTopicActivity) {
        this.activity = postTopicActivity;
    }

    @Override
    public final void onClick(View view) {
        PostTopicViewModel viewModel = this.activity.getViewModel();
        viewModel.onClickGalleryButton();
    }
}
