/*
 * Single-method interface that receives a SearchActivity to inject into.
 */
package com.m3.app.android.feature.m2plus.search;

public interface SearchActivityInjector {
    void inject(SearchActivity searchActivity);
}
