/*
 * Inflates a read-status layout into this view once, then binds its text view and progress bar.
 * The constructor registers the view with its ViewInjector. onFinishInflate adds the layout's
 * children and injects, and the finder passed to onViewsBound yields the two views.
 */
package com.m3.app.android.app.onepoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m3.app.android.R;

import onepointbase.SpReadStatusView;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import viewinjection.ViewInjector;

public final class SpReadStatusView_ extends SpReadStatusView implements ViewFinder, ViewBindingOwner {
   /**
    * Set on the first onFinishInflate so the layout is added only once.
    */
   public boolean inflated;
   public final ViewInjector viewInjector;

   public SpReadStatusView_(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.inflated = false;
      this.viewInjector = new ViewInjector(2);
      // Registers this view on its own injector while it is current, then restores the previous one.
      ViewInjector previousViewBinder = ViewInjector.active;
      ViewInjector.active = this.viewInjector;
      ViewInjector.bind(this);
      ViewInjector.active = previousViewBinder;
   }

   @Override
   public <T extends View> T findView(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onViewsBound(ViewFinder finder) {
      this.readStatusView = (TextView)finder.findView(R.id.read_status_view);
      this.progressBar = (ProgressBar)finder.findView(R.id.progress_bar);
   }

   @Override
   public void onFinishInflate() {
      if (!this.inflated) {
         this.inflated = true;
         // Uses this view as root, so the layout's children are attached to it.
         inflate(this.getContext(), R.layout.sp_read_status_view, this);
         this.viewInjector.inject(this);
      }

      // Called on every pass, after the layout and injection on the first.
      super.onFinishInflate();
   }
}
