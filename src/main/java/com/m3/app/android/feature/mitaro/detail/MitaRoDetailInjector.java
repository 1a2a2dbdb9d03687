/*
 * Injection method a component implements to populate a MitaRoDetailActivity.
 */
package com.m3.app.android.feature.mitaro.detail;

public interface MitaRoDetailInjector {
    void inject(MitaRoDetailActivity activity);
}
