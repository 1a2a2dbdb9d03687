/*
 * Lazy value source for PostReplyActivity, chosen by kind. Kind 0 returns the required
 * ConferenceTopic from the intent's "arg_topic" extra. Any other kind returns the activity's
 * default view model creation extras with a Hilt creation callback attached.
 */
package com.m3.app.android.feature.conference.postreply;

import com.m3.app.android.domain.conference.model.ConferenceTopic;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class PostReplyTopicProvider implements Function0 {
    public final int kind;
    public final PostReplyActivity activity;

    public PostReplyTopicProvider(PostReplyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        PostReplyActivity instance = this.activity;
        switch (this.kind) {
            case 0:
                Serializable extra = instance.getIntent().getSerializableExtra("arg_topic");
                ConferenceTopic topic;
                if (extra instanceof ConferenceTopic) {
                    topic = (ConferenceTopic) extra;
                } else {
                    topic = null;
                }
                // A missing extra and an extra of another type both end here and throw, so kind 0
                // never returns null.
                if (topic == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return topic;
            default:
                // Hilt's withCreationCallback stores the PostReplyLambda built with this activity
                // and 1 in the extras, and an assisted view model factory receives that callback
                // when the view model is created.
                return dagger.hilt.android.lifecycle.HiltViewModelExtensions.withCreationCallback(instance.getDefaultViewModelCreationExtras(), (kotlin.jvm.functions.Function1) new PostReplyLambda(instance, 1));
        }
    }
}
