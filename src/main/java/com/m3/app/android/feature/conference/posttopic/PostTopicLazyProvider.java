/*
 * Lazy value source chosen by kind, with owner cast to the type that kind expects. Kind 0 treats
 * owner as a PostTopicActivity and returns a_2.a applied to activity.i() and a callback built from
 * 18 and the activity. Any other kind treats owner as a PostTopicViewModel and wraps its topic id.
 */
package com.m3.app.android.feature.conference.posttopic;

import com.m3.app.android.domain.conference.model.ConferenceThemePickupId;

import kotlin.jvm.functions.Function0;

public final class PostTopicLazyProvider implements Function0 {
    public final int kind;
    public final Object owner;

    public PostTopicLazyProvider(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                final PostTopicActivity activity = (PostTopicActivity) this.owner;
                Object obj = dagger.hilt.android.lifecycle.a_2.a((creation.ActivityDelegate) activity.i(), new callback.ActivityCallback(18, activity));
                return obj;
            default:
                // For any kind other than 0, owner must be a PostTopicViewModel, or this cast
                // throws ClassCastException.
                PostTopicViewModel vm1 = (PostTopicViewModel) this.owner;
                // A null topic id gives null rather than a wrapped id; for example, id 7 becomes
                // ConferenceThemePickupId(7).
                ConferenceThemePickupId captured = vm1.getTopicId() != null ? new ConferenceThemePickupId(vm1.getTopicId().intValue()) : null;
                return captured;
        }
    }
}
