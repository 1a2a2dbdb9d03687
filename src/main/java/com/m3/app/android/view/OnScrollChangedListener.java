package com.m3.app.android.view;

/** Receives the scroll offsets of an ObservableScrollView each time they change. */
public interface OnScrollChangedListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
