/*
 * WebView base that has a view-scoped dependency component inject the ArticleWebView subclass
 * during construction, once per instance and not in layout-editor preview mode. The component
 * manager is created on first request and reused afterwards.
 */
package com.m3.app.android.feature.common.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ArticleWebViewBase extends WebView implements GeneratedComponentManager<Object> {
    public ViewComponentManager componentManager;
    public boolean injected;

    public ArticleWebViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor injects; the four-argument one just calls super.
        if (!isInEditMode() && !injected) {
            injected = true;
            ((ArticleWebViewBinder) generatedComponent()).bind((ArticleWebView) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if(componentManager==null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }

    public ArticleWebViewBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
