/*
 * A view group that fills itself from the lifestyle_service_item_group layout the first time it
 * finishes inflating. It then binds a color strip, a header and an items area, and paints the
 * strip with the color field. The constructor briefly puts this view's binder in the static c_2.c
 * and restores the previous one.
 */
package com.m3.app.android.app.lifestyle;

import ui.BaseServiceItemGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ap.a_2;
import ap.b_2;

import com.m3.app.android.R;

import gc.c_2;

public final class LifestyleServiceItemGroup_ extends BaseServiceItemGroup
    implements a_2, b_2
{

    public LifestyleServiceItemGroup_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        inflated = false;
        viewBinder = new c_2(2);
        c_2 viewinjector = viewBinder;
        // The previous static binder is saved and put back at once, so c_2.c holds this binder
        // only around the c_2.b(this) call.
        c_2 viewinjector1 = c_2.c;
        c_2.c = viewinjector;
        c_2.b(this);
        c_2.c = viewinjector1;
    }

    @Override
    public <T extends View> T j(int i)
    {
        return (T)findViewById(i);
    }

    @Override
    public void l(a_2 viewfinder)
    {
        colorView = (View)viewfinder.j(R.id.color_view);
        headerView = (TextView)viewfinder.j(R.id.header_view);
        itemsArea = (LinearLayout)viewfinder.j(R.id.items_area);
        // The strip is painted with the current color value as soon as it is bound, so a color set
        // afterwards is not applied by this method.
        colorView.setBackgroundColor(color);
    }

    @Override
    public void onFinishInflate()
    {
        // The flag makes the inflation and binding happen once, even if onFinishInflate runs
        // again.
        if(!inflated)
        {
            inflated = true;
            inflate(getContext(), R.layout.lifestyle_service_item_group, this);
            viewBinder.a(this);
        }
        super.onFinishInflate();
    }

    public boolean inflated;
    public final c_2 viewBinder;
}
