package com.m3.app.android.feature.contents.todoandloginbonus;

import android.os.Bundle;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityCallback implements Function0 {
    // 0 reads the initial tab from the intent, any other value finishes the activity.
    public final int kind;
    public final TodoAndTorveNorActivity activity;

    public ActivityCallback(TodoAndTorveNorActivity todoAndTorveNorActivity, int kind) {
        this.kind = kind;
        this.activity = todoAndTorveNorActivity;
    }

    @Override
    public final Object invoke() {
        TodoAndTorveNorActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    Bundle extras = activity.getIntent().getExtras();
                    TabItem item = null;
                    Serializable serializable;
                    // An intent without extras skips the bundle lookup and goes straight to the
                    // null check below.
                    if (extras != null) {
                        serializable = extras.getSerializable("arg_initial_tab_item");
                    } else {
                        serializable = null;
                    }
                    // The instanceof test is false for a missing key and for a value of another
                    // type, so both cases leave item null.
                    if (serializable instanceof TabItem) {
                        item = (TabItem) serializable;
                    }
                    // A missing bundle, a missing key and a wrong type all end here, so kind 0
                    // needs the activity started with a TabItem under arg_initial_tab_item.
                    if (item == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    return item;
                }
            default:
                // Any kind other than 0 lands here.
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
