package com.m3.app.android.feature.ixnenix.top;

/**
 * Interface that HiltIxnenixTopFragment casts its component to, so it can inject an
 * IxnenixTopFragment.
 */
public interface IxnenixTopFragmentInjector {
  void inject(IxnenixTopFragment fragment);
}
