package com.m3.app.android.feature.common.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public abstract class ArticleWebViewBase extends WebView implements O9.b_2 {
    public M9.h_2 componentManager;
    public boolean injected;

    public ArticleWebViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skips injection in the layout editor, and the flag keeps it to a single call.
        if (!isInEditMode() && !injected) {
            injected = true;
            ((ArticleWebViewBinder) b()).bind((ArticleWebView) this);
        }
    }

    @Override
    public final Object b() {
        if(componentManager==null) {
            componentManager = new M9.h_2(this);
        }
        return componentManager.b();
    }

    /**
     * This constructor does no injection, unlike the two-argument one.
     */
    public ArticleWebViewBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
