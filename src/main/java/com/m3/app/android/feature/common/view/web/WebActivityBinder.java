/*
 * Injection entry point that fills the dependencies of a WebActivity.
 */
package com.m3.app.android.feature.common.view.web;

public interface WebActivityBinder {
    void attachTo(WebActivity activity);
}
