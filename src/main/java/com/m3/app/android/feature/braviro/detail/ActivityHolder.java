/*
 * Holds one BraviRoDetailActivity reference in a final field, set once at construction.
 */
package com.m3.app.android.feature.braviro.detail;

public final class ActivityHolder {
    public final BraviRoDetailActivity activity;

    public ActivityHolder(BraviRoDetailActivity activity) {
        this.activity = activity;
    }
}
