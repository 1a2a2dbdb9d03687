/*
 * Builds a tab container: each constructor registers the view with its own notifier,
 * onFinishInflate inflates tabs_view into it once, and onViewChanged then assigns tabLayout from
 * that layout.
 */
package com.m3.app.android.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.m3.app.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabsView_ extends TabsBaseView implements HasViews, OnViewChangedListener {

    private boolean initialized = false;

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public TabsView_(Context context) {
        super(context);
        init();
    }

    public TabsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The own helper is installed only while registering, then the previous notifier is
        // restored.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated and bound twice if onFinishInflate is
        // called again.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.tabs_view, this);
            injectionHelper.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = (LinearLayout) hasViews.internalFindViewById(R.id.tab_view_layout);
    }
}
