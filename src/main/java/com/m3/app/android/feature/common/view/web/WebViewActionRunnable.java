/*
 * Posted action on the web screen's WebView: kind 0 stops loading and finishes the activity, and
 * any other kind scrolls vertically to the activity's fileChooserMode value.
 */
package com.m3.app.android.feature.common.view.web;

import android.webkit.WebView;

public final class WebViewActionRunnable implements Runnable {
    public final int kind;
    public final WebView view;
    public final WebActivity activity;

    public WebViewActionRunnable(WebView view, WebActivity activity, int kind) {
        this.kind = kind;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.view.stopLoading();
                this.activity.finish();
                break;
            }
            default: {
                WebView webView = this.view;
                // The current scrollX is passed back so only the vertical position changes.
                webView.scrollTo(webView.getScrollX(), this.activity.fileChooserMode);
                break;
            }
        }
    }
}
