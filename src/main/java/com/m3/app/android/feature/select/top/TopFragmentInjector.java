/*
 * Member-injection entry point the fragment component must implement for SelectTopFragment.
 */
package com.m3.app.android.feature.select.top;

public interface TopFragmentInjector {
  public void inject(SelectTopFragment fragment);
}
