/*
 * Injection entry point that fills NewsTopFragment's dependencies; the base fragment's onAttach
 * calls it at most once.
 */
package com.m3.app.android.feature.news.top;

public interface NewsTopFragmentInjector {
    void injectFragment(NewsTopFragment fragment);
}
