/*
 * Custom group view that fills itself from the pcareer_item_group layout and then binds its color
 * view, header text and items area. The constructor only prepares and runs the injector. Inflation
 * and binding wait for onFinishInflate, and alreadyInflated limits them to the first call.
 */
package com.m3.app.android.app.pcareer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import views.ViewBindingOwner;
import views.ViewFinder;

import com.m3.app.android.R;

import injection.ViewInjector;

import pcareerviews.ContentsDetailPage;

public final class PcareerItemGroup_ extends ContentsDetailPage
    implements ViewFinder, ViewBindingOwner
{

    public boolean alreadyInflated;
    public final ViewInjector injector;

    public PcareerItemGroup_(Context context, AttributeSet attrset)
    {
        super(context, attrset);
        alreadyInflated = false;
        injector = new ViewInjector(2);
        // The current global injector is saved, this one is installed only while inject(this)
        // runs, and then the earlier one is put back, so the global value is unchanged afterward.
        ViewInjector viewinjector = ViewInjector.current;
        ViewInjector.current = injector;
        ViewInjector.inject(this);
        ViewInjector.current = viewinjector;
    }

    @Override
    public <T extends View> T findView(int i)
    {
        return findViewById(i);
    }

    @Override
    public void bindViews(ViewFinder viewfinder)
    {
        colorView = viewfinder.findView(R.id.color_view);
        headerView = (TextView)viewfinder.findView(R.id.header_view);
        itemsArea = (LinearLayout)viewfinder.findView(R.id.items_area);
    }

    @Override
    public void onFinishInflate()
    {
        // Inflation and binding run on the first call only; later calls go straight to the
        // superclass.
        if (!alreadyInflated)
        {
            alreadyInflated = true;
            LinearLayout.inflate(getContext(), R.layout.pcareer_item_group, this);
            injector.bind(this);
        }
        super.onFinishInflate();
    }
}
