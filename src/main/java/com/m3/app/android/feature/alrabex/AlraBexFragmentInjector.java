/*
 * Interface that HiltAlraBexFragment casts its component to, so it can hand over an
 * AlraBexFragment.
 */
package com.m3.app.android.feature.alrabex;

public interface AlraBexFragmentInjector {
  void inject(AlraBexFragment alraBexFragment);
}
