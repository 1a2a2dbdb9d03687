/*
 * Member-injection entry point the fragment component must implement for ContactFragment.
 */
package com.m3.app.android.feature.setting.contact;

public interface ContactFragmentInjector {
  public void inject(ContactFragment fragment);
}
