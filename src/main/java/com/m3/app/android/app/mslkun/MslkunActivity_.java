/*
 * Sets up a screen that pages vertically through contents and has a fullscreen video area, on top
 * of ContentsPageState. onCreate copies launch extras into inherited fields before the base
 * onCreate runs, then sets the layout. Each setContentView overload passes this activity to its
 * ViewInjector. onViewsBound stores views from the finder, runs the toolbar, pager and contents
 * setup, sets the title and sends a screen event. Menu items close the screen or step between
 * pages.
 */
package com.m3.app.android.app.mslkun;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import beans.AnalyticsUtilProvider;
import beans.ScreenBeanProvider;

import com.m3.app.android.app.NonSwipeableVerticalViewPager;
import com.m3.app.android.domain.common.Category;
import com.m3.app.android.model.eop.LauncherId;

import components.ActivityComponentProvider;
import components.ContextComponentProvider;

import mslkunbase.ContentsPageState;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import viewinjection.ViewInjector;

public final class MslkunActivity_ extends ContentsPageState implements ViewFinder, ViewBindingOwner {
   public static final int DEFAULT_POSITION;
   public final ViewInjector viewInjector = new ViewInjector(2);

   /**
    * Copies up to three extras into inherited fields. A null Bundle or an absent key leaves the
    * field as it was. A wrong value type under "category" or "launcherId" makes the cast throw
    * ClassCastException.
    */
   public final void loadIntentExtras() {
      Bundle extras = this.getIntent().getExtras();
      if (extras != null) {
         if (extras.containsKey("initialPosition")) {
            super.initialPosition = extras.getInt("initialPosition");
         }

         if (extras.containsKey("category")) {
            super.category = (Category)extras.getSerializable("category");
         }

         if (extras.containsKey("launcherId")) {
            super.launcherId = (LauncherId)extras.getSerializable("launcherId");
         }

      }
   }

   @Override
   public <T extends View> T findView(int id) {
      // Looks the id up through the AppCompat delegate. A missing id yields null, so the matching
      // field stays null.
      return this.getDelegate().findViewById(id);
   }

   @Override
   public void onViewsBound(ViewFinder finder) {
      // All four fields are assigned before the setUp calls below.
      this.toolbar = (Toolbar)finder.findView(com.m3.app.android.R.id.toolbar);
      this.viewPager = (NonSwipeableVerticalViewPager)finder.findView(com.m3.app.android.R.id.view_pager);
      this.contentsContainer = (ConstraintLayout)finder.findView(com.m3.app.android.R.id.contents_container);
      this.fullscreenVideoLayout = (RelativeLayout)finder.findView(com.m3.app.android.R.id.fullscreen_video_layout);
      this.setUpToolbar();
      this.setUpViewPager();
      this.setUpContents();
      this.setTitle(com.m3.app.android.R.string.label_dorranex_detail);
      // Uses googleAnalyticsUtil, which onCreate assigns. launcherId keeps any earlier value when
      // no extra supplied it.
      super.googleAnalyticsUtil.trackScreen(super.launcherId, "m3comapp_22_2");
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Registers this activity on its own injector while it is current, then restores the previous one.
      ViewInjector previousViewBinder = ViewInjector.active;
      ViewInjector.active = this.viewInjector;
      ViewInjector.bind(this);
      this.windowManager = (WindowManager)this.getSystemService("window");
      super.googleAnalyticsUtil = AnalyticsUtilProvider.getInstance(this);
      ScreenBeanProvider.getInstance(this);
      ContextComponentProvider.getInstance(this);
      ActivityComponentProvider.getInstance(this);
      // Extras load before super.onCreate, so the base onCreate already finds initialPosition,
      // category and launcherId set.
      this.loadIntentExtras();
      super.onCreate(savedInstanceState);
      // The previous injector is put back before the layout is set. Injection in setContentView
      // uses this activity's own viewInjector field.
      ViewInjector.active = previousViewBinder;
      this.setContentView(com.m3.app.android.R.layout.activity_vertical_view_pager_with_video);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Returns true whatever the base returns, so the inflated menu is shown.
      this.getMenuInflater().inflate(com.m3.app.android.R.menu.activity_vertical_view_pager, menu);
      super.onCreateOptionsMenu(menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      // Both the platform home id and the app's home id close the screen. Unmatched ids go to the
      // base class.
      if (id == android.R.id.home) {
         this.finish();
         return true;
      } else if (id == com.m3.app.android.R.id.home) {
         this.finish();
         return true;
      } else if (id == com.m3.app.android.R.id.previous_menu) {
         this.showPreviousPage();
         return true;
      } else if (id == com.m3.app.android.R.id.next_menu) {
         this.showNextPage();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      // Injection follows super.setContentView, so the new layout's views already exist; the other
      // two overloads keep the same order.
      this.viewInjector.inject(this);
   }

   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      // Re-reads extras whenever the intent is replaced. Only keys the new intent carries
      // overwrite fields.
      this.loadIntentExtras();
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewInjector.inject(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.viewInjector.inject(this);
   }

   static {
      DEFAULT_POSITION = 0;
   }
}
