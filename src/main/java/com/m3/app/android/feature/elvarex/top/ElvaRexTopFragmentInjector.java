package com.m3.app.android.feature.elvarex.top;

/**
 * Component entry point used to inject ElvaRexTopFragment.
 */
public interface ElvaRexTopFragmentInjector {

  public void inject(ElvaRexTopFragment elvaRexTopFragment);
}
