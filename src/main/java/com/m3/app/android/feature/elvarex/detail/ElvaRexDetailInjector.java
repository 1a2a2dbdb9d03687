package com.m3.app.android.feature.elvarex.detail;

/**
 * Component entry point used to inject ElvaRexDetailActivity.
 */
public interface ElvaRexDetailInjector {

  public void inject(ElvaRexDetailActivity elvaRexDetailActivity);
}
