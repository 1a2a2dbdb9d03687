/*
 * Lets a component fill a Covid19TopFragment's injected fields.
 */
package com.m3.app.android.feature.covid19.top;

public interface Covid19TopInjector {
    void inject(Covid19TopFragment fragment);
}
