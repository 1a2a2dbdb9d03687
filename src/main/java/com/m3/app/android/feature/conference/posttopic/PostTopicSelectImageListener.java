/*
 * Click listener tied to one image slot of the topic screen. Each click passes the slot index,
 * fixed at construction, to the view model's select-image handler.
 */
package com.m3.app.android.feature.conference.posttopic;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

public final class PostTopicSelectImageListener implements View.OnClickListener {
    public final PostTopicActivity activity;
    public final int imageIndex;

    public PostTopicSelectImageListener(PostTopicActivity activity, int imageIndex) {
        this.activity = activity;
        this.imageIndex = imageIndex;
    }

    @Override
    public final void onClick(View view) {
        PostTopicViewModel viewModel = this.activity.getViewModel();
        viewModel.onClickSelectImageButton(this.imageIndex);
    }
}
