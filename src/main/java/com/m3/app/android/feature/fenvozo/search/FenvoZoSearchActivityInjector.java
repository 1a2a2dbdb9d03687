package com.m3.app.android.feature.fenvozo.search;

/**
 * Performs injection into a FenvoZoSearchActivity instance.
 */
public interface FenvoZoSearchActivityInjector {
    void injectActivity(FenvoZoSearchActivity fenvoZoSearchActivity);
}
