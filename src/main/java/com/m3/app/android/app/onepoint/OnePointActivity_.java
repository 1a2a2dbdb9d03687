/*
 * Sets up a one-point detail screen that pages vertically and has a fullscreen video area, over
 * OnePointActivity. Launch extras fill initialPosition, category and launcherId before the base
 * onCreate, and the layout is set last. The injector gets this activity whenever content is set.
 * onViewsBound fills toolbar, pager, contents container and video layout from the finder, then
 * runs setup, sets the title and records a screen view. Options items finish or move one page back
 * or forward.
 */
package com.m3.app.android.app.onepoint;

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

import onepointbase.OnePointActivity;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import viewinjection.ViewInjector;

public final class OnePointActivity_ extends OnePointActivity implements ViewFinder, ViewBindingOwner {
   public static final int DEFAULT_POSITION;
   public final ViewInjector viewInjector = new ViewInjector(2);

   /**
    * Assigns a field only when its key is present, so a null Bundle changes nothing. A value of
    * another type throws ClassCastException at the cast.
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
      // Goes through the AppCompat delegate. An id not in the layout gives null.
      return this.getDelegate().findViewById(id);
   }

   @Override
   public void onViewsBound(ViewFinder finder) {
      this.toolbar = (Toolbar)finder.findView(com.m3.app.android.R.id.toolbar);
      this.viewPager = (NonSwipeableVerticalViewPager)finder.findView(com.m3.app.android.R.id.view_pager);
      // The container and video layout exist only in the with-video layout chosen in onCreate.
      this.contentsContainer = (ConstraintLayout)finder.findView(com.m3.app.android.R.id.contents_container);
      this.fullscreenVideoLayout = (RelativeLayout)finder.findView(com.m3.app.android.R.id.fullscreen_video_layout);
      this.setUpToolbar();
      this.setUpViewPager();
      this.setUpContents();
      this.setTitle(com.m3.app.android.R.string.label_one_point_detail);
      // googleAnalyticsUtil comes from onCreate. launcherId is whatever the extras last supplied,
      // or its earlier value.
      super.googleAnalyticsUtil.trackScreen(super.launcherId, "m3comapp_12_1");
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
      // Must run before super.onCreate so the base class starts with the extras already applied.
      this.loadIntentExtras();
      super.onCreate(savedInstanceState);
      // Restoring the earlier injector first means setContentView injects through this instance's
      // own field.
      ViewInjector.active = previousViewBinder;
      this.setContentView(com.m3.app.android.R.layout.activity_vertical_view_pager_with_video);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(com.m3.app.android.R.menu.activity_vertical_view_pager, menu);
      // The base result is ignored and true is returned, so the menu always appears.
      super.onCreateOptionsMenu(menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      // Two home ids are handled alike by finishing. Anything unmatched is delegated.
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
      // Injection waits until super has attached the layout.
      this.viewInjector.inject(this);
   }

   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      // A replaced intent updates only the fields whose keys it contains.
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
