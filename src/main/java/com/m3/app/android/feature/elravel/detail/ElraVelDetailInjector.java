package com.m3.app.android.feature.elravel.detail;

/**
 * Component entry point used to inject ElraVelDetailActivity.
 */
public interface ElraVelDetailInjector {

  public void inject(ElraVelDetailActivity elraVelDetailActivity);
}
