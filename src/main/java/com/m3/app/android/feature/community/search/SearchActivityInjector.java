/*
 * Declares the single call that injects a SearchActivity's dependencies.
 */
package com.m3.app.android.feature.community.search;

public interface SearchActivityInjector {
    void injectSearchActivity(SearchActivity activity);
}
