/*
 * Injection entry point that fills the dependencies of an ArticleWebView.
 */
package com.m3.app.android.feature.common.view.detail;

public interface ArticleWebViewBinder {
    void bind(ArticleWebView view);
}
