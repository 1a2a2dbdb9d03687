/*
 * Lazy value source for PostTopicActivity, chosen by kind. Kind 0 returns the optional
 * ConferenceThemePickupId from the intent's "arg_theme_pickup_id" extra. Any other kind returns
 * the package name followed by ".provider".
 */
package com.m3.app.android.feature.conference.posttopic;

import com.m3.app.android.domain.conference.model.ConferenceThemePickupId;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class PostTopicPickupIdProvider implements Function0 {
    public final int kind;
    public final PostTopicActivity activity;

    public PostTopicPickupIdProvider(PostTopicActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        PostTopicActivity instance = this.activity;
        switch (this.kind) {
            case 0:
                Serializable serializableExtra = instance.getIntent().getSerializableExtra("arg_theme_pickup_id");
                ConferenceThemePickupId themePickupId;
                if (serializableExtra instanceof ConferenceThemePickupId) {
                    themePickupId = (ConferenceThemePickupId) serializableExtra;
                } else {
                    themePickupId = null;
                }
                // Unlike the reply screen's comment and topic extras, a missing or wrongly typed
                // extra is not an error here: invoke returns null.
                return themePickupId;
            default:
                // For example, package x.y yields "x.y.provider".
                return instance.getPackageName() + ".provider";
        }
    }
}
