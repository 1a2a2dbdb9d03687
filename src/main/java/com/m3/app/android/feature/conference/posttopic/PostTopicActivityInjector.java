/*
 * Injection entry point that fills in a PostTopicActivity's dependencies.
 */
package com.m3.app.android.feature.conference.posttopic;

public interface PostTopicActivityInjector {
    void inject(PostTopicActivity postTopicActivity);
}
