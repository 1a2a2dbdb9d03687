package com.m3.app.android.feature.elravel.top;

/**
 * Component entry point used to inject ElraVelTopFragment.
 */
public interface ElraVelTopFragmentInjector {

  public void inject(ElraVelTopFragment elraVelTopFragment);
}
