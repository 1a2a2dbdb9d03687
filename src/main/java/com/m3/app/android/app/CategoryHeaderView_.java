/*
 * Category header view. The constructor sets c_2.c to this view's binder around c_2.b(this).
 * onFinishInflate inflates category_header_view once and calls viewBinder.a(this). l stores the
 * annotation, category name, three buttons and filter field, then paints color_view with the
 * theme's primary colour.
 */
package com.m3.app.android.app;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ap.a_2;
import ap.b_2;

import com.m3.app.android.R;

import components.CategoryHeaderView;

import gc.c_2;

public final class CategoryHeaderView_ extends CategoryHeaderView implements a_2, b_2 {
    public boolean injected = false;
    public final c_2 viewBinder = new c_2(2);

    public CategoryHeaderView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        c_2 viewInjector = this.viewBinder;
        c_2 previousInjector = c_2.c;
        c_2.c = viewInjector;
        c_2.b(this);
        c_2.c = previousInjector;
    }

    @Override
    public <T extends View> T j(int id) {
        return findViewById(id);
    }

    @Override
    public void l(a_2 viewFinder) {
        this.annotationTextView = (TextView) viewFinder.j(R.id.annotation_text_view);
        this.colorView = viewFinder.j(R.id.color_view);
        this.categoryNameView = (TextView) viewFinder.j(R.id.category_name_view);
        this.button1 = (Button) viewFinder.j(R.id.button1);
        this.button2 = (Button) viewFinder.j(R.id.button2);
        this.button3 = (Button) viewFinder.j(R.id.button3);
        this.filterEditText = (EditText) viewFinder.j(R.id.filter_edit_text);
        TypedValue typedValue = new TypedValue();
        // resolveAttribute with resolveRefs true follows theme references, so typedValue.data
        // holds the final colour value rather than a resource id.
        getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        // The colour is taken once, when l runs.
        this.colorView.setBackgroundColor(typedValue.data);
    }

    @Override
    public void onFinishInflate() {
        // The injected flag limits inflation and binding to the first onFinishInflate call.
        if (!this.injected) {
            this.injected = true;
            inflate(getContext(), R.layout.category_header_view, this);
            this.viewBinder.a(this);
        }
        super.onFinishInflate();
    }
}
