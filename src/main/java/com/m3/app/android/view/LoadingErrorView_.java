/*
 * An error view with a message and a retry button. The constructor makes this view's injector
 * current, registers the view and loads the slide-in and slide-out animations, then restores the
 * previous injector. onFinishInflate inflates loading_error_view once and notifies the injector.
 * onViewChanged binds the message view and retry button through findView.
 */
package com.m3.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import ap.ViewBindingOwner;
import ap.ViewFinder;

import com.m3.app.android.R;

import gc.ViewInjector;

import xi.BaseLoadingErrorView;

public final class LoadingErrorView_ extends BaseLoadingErrorView implements ViewBindingOwner, ViewFinder {
    public boolean inflated = false;
    public final ViewInjector injector = new ViewInjector(2);

    public LoadingErrorView_(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The static current injector is swapped only around registration and animation loading,
        // and then restored.
        final ViewInjector previousInjector = ViewInjector.current;
        ViewInjector.current = injector;

        ViewInjector.registerListener(this);
        // Both animations are loaded at construction, so they are ready before the view is first
        // shown or hidden.
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
        ViewInjector.current = previousInjector;
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures the layout is inflated and the injector notified only once.
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.loading_error_view, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T findView(int resId) { return (T) findViewById(resId); }

    @Override
    public final void onViewChanged(ViewBindingOwner bindingOwner) {
        // These fields stay unset until the layout has been inflated and this callback has run.
        errorMessageView = (TextView) bindingOwner.findView(R.id.error_message_view);
        retryButton = (Button) bindingOwner.findView(R.id.retry_button);
    }

}
