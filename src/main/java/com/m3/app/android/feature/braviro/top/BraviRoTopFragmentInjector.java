package com.m3.app.android.feature.braviro.top;

/**
 * Implemented by the injection component to fill the top fragment's injected fields.
 */
public interface BraviRoTopFragmentInjector {
    /**
     * Injects the given {@code BraviRoFragment} instance.
     *
     * @param fragment The given {@code BraviRoFragment} instance.
     */
    void injectFragment(BraviRoFragment fragment);
}
