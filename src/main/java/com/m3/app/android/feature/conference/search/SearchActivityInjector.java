/*
 * Declares one inject method that takes a SearchActivity instance.
 */
package com.m3.app.android.feature.conference.search;

public interface SearchActivityInjector {
    void inject(SearchActivity searchActivity);
}
