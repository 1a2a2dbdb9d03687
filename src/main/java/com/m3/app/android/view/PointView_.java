/*
 * A point display view. The constructor registers this view with its own injector while that
 * injector is briefly the static current one. onFinishInflate inflates view_point once and
 * notifies the injector. onViewChanged binds the icon, label, value and unit children through
 * findView.
 */
package com.m3.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ap.ViewBindingOwner;
import ap.ViewFinder;

import com.m3.app.android.R;

import gc.ViewInjector;

import xi.BasePointView;

public final class PointView_ extends BasePointView implements ViewBindingOwner, ViewFinder {
    public boolean inflated = false;
    public final ViewInjector injector = new ViewInjector(2);

    public PointView_(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Saving and restoring the current injector keeps the change to the static field within
        // this constructor.
        final ViewInjector previousInjector = ViewInjector.current;
        ViewInjector.current = injector;
        ViewInjector.registerListener(this);
        ViewInjector.current = previousInjector;
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures the layout is inflated and the injector notified only once.
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.view_point, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    public final void onViewChanged(ViewBindingOwner bindingOwner) {
        // These fields stay unset until view_point has been inflated into this view.
        m3PointIcon = (View) bindingOwner.findView(R.id.m3_point_icon);
        pointLabelView = (TextView) bindingOwner.findView(R.id.point_label_view);
        pointValueView = (TextView) bindingOwner.findView(R.id.point_value_view);
        m3PointUnitView = (View) bindingOwner.findView(R.id.m3_point_unit_view);
        activityPointIcon = (View) bindingOwner.findView(R.id.activity_point_icon);
    }

}
