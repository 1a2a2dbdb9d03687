/*
 * Declares the single method that injects dependencies into a SearchResultActivity.
 */
package com.m3.app.android.feature.valvaro.searchresult;

public interface SearchResultInjector {
    void injectActivity(SearchResultActivity searchResultActivity);
}
