/*
 * Declares the single method that injects dependencies into a NewsDetailActivity.
 */
package com.m3.app.android.feature.news.detail;

public interface NewsDetailActivityInjector {
    void inject(NewsDetailActivity activity);
}
