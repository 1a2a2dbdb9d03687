/*
 * Adapts a no-argument Kotlin function to a view click: each click invokes the stored action and
 * ignores its result.
 */
package com.m3.app.android.feature.conference.posttopic;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class PostTopicClickListener implements View.OnClickListener {
    public final Function0 action;

    public PostTopicClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.invoke();
    }
}
