/*
 * Lazy argument reader: kind 0 reads the arg_ignore_new_activity flag from the activity intent,
 * defaulting to false, and any other kind reads the required arg_url Uri from a SavedStateHandle.
 */
package com.m3.app.android.feature.common.view.web;

import android.net.Uri;

import androidx.lifecycle.SavedStateHandle;

import kotlin.jvm.functions.Function0;

public final class WebArgumentSupplier implements Function0 {
    public final int kind;
    public final Object target;
    public WebArgumentSupplier(int kind,Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object t = this.target;
        switch (this.kind) {
            case 0: {
                return Boolean.valueOf(((WebActivity) t).getIntent().getBooleanExtra("arg_ignore_new_activity", false));
            }
            default: {
                Object url = ((SavedStateHandle) t).get("arg_url");
                // A missing URL throws IllegalArgumentException at first read rather than
                // returning null.
                if (url == null) throw new IllegalArgumentException("Required value was null.");
                // A stored value that is not a Uri fails this cast.
                return (Uri) url;
            }
        }
    }
}
