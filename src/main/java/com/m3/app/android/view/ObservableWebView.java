/*
 * A WebView that passes every scroll change to at most one listener. Setting a new listener
 * replaces the old one, and setting null stops the forwarding.
 */
package com.m3.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;



public class ObservableWebView extends WebView {

    public OnScrollChangedListener scrollListener;


    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent runs first, so the view has finished its own handling before the listener
        // sees the new and old offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }


}
