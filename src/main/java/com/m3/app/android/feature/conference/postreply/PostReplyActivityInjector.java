/*
 * Injection entry point that fills in a PostReplyActivity's dependencies.
 */
package com.m3.app.android.feature.conference.postreply;

public interface PostReplyActivityInjector {
    void inject(PostReplyActivity postReplyActivity);
}
