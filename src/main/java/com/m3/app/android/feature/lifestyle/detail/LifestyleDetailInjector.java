/*
 * Declares the single method that injects dependencies into LifestyleDetailActivity.
 */
package com.m3.app.android.feature.lifestyle.detail;

public interface LifestyleDetailInjector {
    void inject(LifestyleDetailActivity activity);
}
