/*
 * Customizable area view. Both constructors run initDependencies, which gets the ApiClient while
 * c_2.c is set to this view's binder. onFinishInflate inflates customize_area_view once and calls
 * viewBinder.a(this). l stores the container, message, image, service text and the top and bottom
 * border views.
 */
package com.m3.app.android.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ap.a_2;
import ap.b_2;

import api.ApiClient;

import com.m3.app.android.R;

import components.CustomizeAreaView;

import gc.c_2;

public final class CustomizeAreaView_ extends CustomizeAreaView implements a_2, b_2 {
    public boolean injected = false;
    public final c_2 viewBinder = new c_2(2);

    public final void initDependencies() {
        c_2 viewInjector = this.viewBinder;
        c_2 previousInjector = c_2.c;
        // c_2.c is set to this view's binder only for c_2.b(this) and the ApiClient lookup, then
        // set back to its earlier value.
        c_2.c = viewInjector;
        c_2.b(this);
        this.apiClient = ApiClient.getInstance(getContext());
        c_2.c = previousInjector;
    }

    @Override
    public <T extends View> T j(int id) {
        return findViewById(id);
    }

    @Override
    public void l(a_2 viewFinder) {
        this.container = (ConstraintLayout) viewFinder.j(R.id.container);
        this.messageView = (TextView) viewFinder.j(R.id.message_view);
        this.imageView = (ImageView) viewFinder.j(R.id.image_view);
        this.serviceView = (TextView) viewFinder.j(R.id.service_view);
        this.borderTopView = viewFinder.j(R.id.border_top_view);
        this.borderBottomView = viewFinder.j(R.id.border_bottom_view);
    }

    @Override
    public void onFinishInflate() {
        // The injected flag limits inflation and binding to the first onFinishInflate call, so the
        // layout's children are added once.
        if (!this.injected) {
            this.injected = true;
            inflate(getContext(), R.layout.customize_area_view, this);
            this.viewBinder.a(this);
        }
        super.onFinishInflate();
    }

    /**
     * Each constructor ends in initDependencies, so apiClient is assigned whichever one creates
     * the view.
     */
    public CustomizeAreaView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initDependencies();
    }

    public CustomizeAreaView_(Context context) {
        super(context);
        initDependencies();
    }
}
