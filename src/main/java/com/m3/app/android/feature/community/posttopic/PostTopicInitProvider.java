/*
 * Function0 bound to a PostTopicActivity, where kind selects between reading an intent extra and
 * calling a Hilt lifecycle helper. The result is returned as Object, so callers must cast it.
 */
package com.m3.app.android.feature.community.posttopic;

import com.m3.app.android.domain.community.model.CommunityCategoryId;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class PostTopicInitProvider implements Function0 {
    public final int kind;
    public final PostTopicActivity activity;

    public PostTopicInitProvider(PostTopicActivity postTopicActivity, int i) {
        this.kind = i;
        this.activity = postTopicActivity;
    }

    // 0: initial category from the intent, otherwise: creation extras with the view model callback.
    @Override
    public final Object invoke() {
        int i = this.kind;
        PostTopicActivity postTopicActivity = this.activity;
        switch (i) {
            case 0:
                int flag0 = PostTopicActivity.defaultFlag;
                Serializable serializableExtra = postTopicActivity.getIntent().getSerializableExtra("arg_initial_category_id");
                // A missing or mistyped arg_initial_category_id extra yields null instead of
                // throwing.
                if (serializableExtra instanceof CommunityCategoryId) {
                    return (CommunityCategoryId) serializableExtra;
                }
                return null;
            default:
                int flag1 = PostTopicActivity.defaultFlag;
                // The object from the activity's i() is cast to V0.c_2, which throws
                // ClassCastException if it is not that type; a new PostTopicCallback built with
                // argument 1 is passed along with it.
                V0.a_2 extras = postTopicActivity.i();
                PostTopicCallback postTopicCallback = new PostTopicCallback(postTopicActivity, 1);
                return dagger.hilt.android.lifecycle.a_2.a((V0.c_2) extras, postTopicCallback);
        }
    }
}
