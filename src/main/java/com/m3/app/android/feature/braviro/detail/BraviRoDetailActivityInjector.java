package com.m3.app.android.feature.braviro.detail;

/**
 * Implemented by the injection component to fill the activity's injected fields.
 */
public interface BraviRoDetailActivityInjector {
    /**
     * Injects the given {@code BraviRoDetailActivity} instance.
     *
     * @param activity The given {@code BraviRoDetailActivity} instance.
     */
    void inject(BraviRoDetailActivity activity);
}
