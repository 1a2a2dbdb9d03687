/*
 * Interface that HiltFenvozoTopFragment casts its component to, so it can inject a
 * FenvoZoTopFragment.
 */
package com.m3.app.android.feature.fenvozo.top;

public interface FenvozoTopFragmentInjector {
  void inject(FenvoZoTopFragment fragment);
}
