/*
 * Declares a single hook that is handed a PostTopicActivity instance.
 */
package com.m3.app.android.feature.community.posttopic;

public interface PostTopicNavigator {
    public void onPostTopicSelected(PostTopicActivity activity);
}
