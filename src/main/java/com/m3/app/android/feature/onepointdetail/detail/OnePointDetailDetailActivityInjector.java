/*
 * Injection entry point that fills a OnePointDetailDetailActivity's dependencies.
 */
package com.m3.app.android.feature.onepointdetail.detail;

public interface OnePointDetailDetailActivityInjector {
    void injectActivity(OnePointDetailDetailActivity activity);
}
