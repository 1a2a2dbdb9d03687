package com.m3.app.android.feature.braviro.detail;

/**
 * Implemented by the injection component to fill the fragment's injected fields.
 */
public interface BraviRoDetailFragmentInjector {
    /**
     * Injects the given {@code BraviRoDetailFragment} instance.
     *
     * @param fragment The given {@code BraviRoDetailFragment} instance.
     */
    void injectFragment(BraviRoDetailFragment fragment);
}
