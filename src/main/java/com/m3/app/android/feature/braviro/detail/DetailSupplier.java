/*
 * Supplies one value for BraviRoDetailActivity on demand: kind 0 returns the starting page index
 * from the launching intent, and any other kind passes the activity's default creation extras and
 * a new BraviRoViewModelInitializer to dagger.hilt.android.lifecycle.a_2.a and returns its result.
 */
package com.m3.app.android.feature.braviro.detail;

import kotlin.jvm.functions.Function0;

import viewmodel.ActivityDelegate;
import viewmodel.CreationExtras;

public final class DetailSupplier implements Function0 {
    public final int kind;
    public final BraviRoDetailActivity activity;

    public DetailSupplier(BraviRoDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                int defaultPage = BraviRoDetailActivity.DEFAULT_PAGE;
                // A missing "arg_initial_index" extra yields 0.
                return Integer.valueOf(activity.getIntent().getIntExtra("arg_initial_index", 0));
            default:
                defaultPage = BraviRoDetailActivity.DEFAULT_PAGE;
                final CreationExtras creationExtras = activity.getDefaultViewModelCreationExtras();
                BraviRoViewModelInitializer initializer = new BraviRoViewModelInitializer(0, activity);
                return dagger.hilt.android.lifecycle.a_2.a((ActivityDelegate) creationExtras, initializer);
        }
    }

}
