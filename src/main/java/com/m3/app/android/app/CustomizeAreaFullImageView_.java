/*
 * A custom view that, after XML inflation, fills itself with the customize_area_full_image_view
 * layout and binds its image view. The constructor gets the image helper while this instance's
 * injector is current. onFinishInflate adds the layout at most once and then hands this instance,
 * as both finder and binder, to the injector.
 */
package com.m3.app.android.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import ba.LifecycleInjector;

import com.m3.app.android.R;

import la.CustomizeAreaFullImageView;

import ob.ImageHelper;

import xl.ViewBinder;
import xl.ViewFinder;

public final class CustomizeAreaFullImageView_ extends CustomizeAreaFullImageView implements ViewFinder, ViewBinder {
   public boolean inflated = false;
   public final LifecycleInjector injector = new LifecycleInjector(2);

   public CustomizeAreaFullImageView_(Context context, AttributeSet attrs) {
      super(context, attrs);
      // This instance's injector is current only while dependencies are injected.
      LifecycleInjector prev = LifecycleInjector.current;
      LifecycleInjector.current = this.injector;
      LifecycleInjector.inject(this);
      this.helper = ImageHelper.getInstance(this.getContext());
      LifecycleInjector.current = prev;
   }

   @Override
   public <T extends View> T findView(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      // The flag keeps a repeated onFinishInflate from adding the layout's children a second time.
      if (!this.inflated) {
         this.inflated = true;
         inflate(this.getContext(), R.layout.customize_area_full_image_view, this);
         this.injector.injectViews(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void bindViews(ViewFinder viewFinder) {
      this.imageView = (ImageView)viewFinder.findView(R.id.image_view);
   }
}
