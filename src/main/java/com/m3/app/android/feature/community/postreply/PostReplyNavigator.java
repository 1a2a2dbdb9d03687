/*
 * Declares a single hook that is handed a PostReplyActivity instance.
 */
package com.m3.app.android.feature.community.postreply;

public interface PostReplyNavigator {
    public void onPostReplySelected(PostReplyActivity activity);
}
