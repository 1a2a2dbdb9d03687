/*
 * Click listener bound to one image slot of the reply screen. Each click passes that slot's fixed
 * index to the view model's select-image handler.
 */
package com.m3.app.android.feature.conference.postreply;

import android.view.View;


public final class PostReplySelectImageListener implements View.OnClickListener {
    public final PostReplyActivity activity;
    public final int imageIndex;

    public PostReplySelectImageListener(PostReplyActivity activity, int imageIndex) {
        this.activity = activity;
        this.imageIndex = imageIndex;
    }

    @Override
    public final void onClick(View view) {
        PostReplyViewModel viewModel = this.activity.getViewModel();
        viewModel.onClickSelectImageButton(this.imageIndex);
    }
}
