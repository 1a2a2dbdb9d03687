/*
 * Ad banner view built from advertisement_view. Both constructors run initDependencies, which
 * fetches the AdvertisementRepository while c_2.c is set to this view's binder. onFinishInflate
 * inflates the layout into the view once and calls viewBinder.a(this). l stores the banner image,
 * advertiser name and label, makes the view clickable and registers a global layout listener.
 */
package com.m3.app.android.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.l_2;

import ap.a_2;
import ap.b_2;

import com.m3.app.android.R;
import com.m3.app.android.view.WrapContentDraweeView;

import components.AdvertisementView;

import gc.c_2;

import services.AdvertisementRepository;

public final class AdvertisementView_ extends AdvertisementView implements a_2, b_2 {
    public boolean injected = false;
    public final c_2 viewBinder = new c_2(2);

    public final void initDependencies() {
        c_2 viewInjector = this.viewBinder;
        c_2 previousInjector = c_2.c;
        // c_2.c is switched to this view's binder around c_2.b(this) and the repository lookup,
        // then restored to its prior value.
        c_2.c = viewInjector;
        c_2.b(this);
        this.advertisementRepository = AdvertisementRepository.getInstance(getContext());
        c_2.c = previousInjector;
    }

    @Override
    public <T extends View> T j(int id) {
        return findViewById(id);
    }

    @Override
    public void l(a_2 viewFinder) {
        this.bannerImage = (WrapContentDraweeView) viewFinder.j(R.id.banner_image);
        this.advertiserNameView = (TextView) viewFinder.j(R.id.advertiser_name_view);
        this.labelView = (TextView) viewFinder.j(R.id.label);
        setClickable(true);
        getViewTreeObserver().addOnGlobalLayoutListener(new l_2(this));
    }

    @Override
    public void onFinishInflate() {
        // The injected flag makes inflation and binding happen once, even if onFinishInflate is
        // called again.
        if (!this.injected) {
            this.injected = true;
            // Passing this as the root attaches the inflated children directly to this view.
            inflate(getContext(), R.layout.advertisement_view, this);
            this.viewBinder.a(this);
        }
        super.onFinishInflate();
    }

    public AdvertisementView_(Context context) {
        super(context);
        initDependencies();
    }

    public AdvertisementView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDependencies();
    }
}
