/*
 * A view group that fills itself from the lifestyle_series_item_group layout the first time it
 * finishes inflating, then binds its title view and its container for series items. The
 * constructor puts this view's binder in the static c_2.c, resolves the theme from the context,
 * and then restores the previous binder.
 */
package com.m3.app.android.app.lifestyle;

import ui.BaseSeriesItemGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ap.a_2;
import ap.b_2;

import com.m3.app.android.R;

import gc.c_2;

import helpers.ThemeHelper;

public final class LifestyleSeriesItemGroup_ extends BaseSeriesItemGroup
    implements a_2, b_2
{

    public LifestyleSeriesItemGroup_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        inflated = false;
        viewBinder = new c_2(2);
        c_2 viewinjector = viewBinder;
        // The previous static binder is saved and put back at the end of the constructor, so c_2.c
        // points at this binder only while the theme is resolved.
        c_2 viewinjector1 = c_2.c;
        c_2.c = viewinjector;
        c_2.b(this);
        theme = ThemeHelper.resolveTheme(getContext());
        c_2.c = viewinjector1;
    }

    @Override
    public <T extends View> T j(int i)
    {
        // Lookups search this view's own children, so they only find views from the layout
        // inflated into it.
        return (T)findViewById(i);
    }

    @Override
    public void l(a_2 viewfinder)
    {
        titleView = (TextView)viewfinder.j(R.id.title_view);
        seriesItemContainer = (LinearLayout)viewfinder.j(R.id.series_item_container);
    }

    @Override
    public void onFinishInflate()
    {
        // The flag makes the inflation and binding happen once, even if onFinishInflate runs
        // again.
        if(!inflated)
        {
            inflated = true;
            inflate(getContext(), R.layout.lifestyle_series_item_group, this);
            viewBinder.a(this);
        }
        super.onFinishInflate();
    }

    public boolean inflated;
    public final c_2 viewBinder;
}
