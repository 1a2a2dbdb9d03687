/*
 * Member-injection entry point the activity component must implement for SearchActivity.
 */
package com.m3.app.android.feature.search;

public interface SearchActivityInjector {
  public void inject(SearchActivity activity);
}
