package com.m3.app.android.feature.valvaro.top;

/**
 * Injection entry point for ValvaRoTopFragment.
 */
public interface TopFragmentInjector {
    void injectFragment(ValvaRoTopFragment valvaRoTopFragment);
}
