/*
 * Sets up a news detail screen that pages vertically, on top of NewsActivity. onCreate resolves
 * providers, including NewsBeanProvider, and reads launch extras before the base onCreate. It then
 * sets a layout without the video area. After each setContentView the injector is given this
 * activity, and onViewsBound takes only the toolbar and pager from the finder before running setup
 * and tracking. The menu maps home to finish and the page items to previous or next.
 */
package com.m3.app.android.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import beans.AnalyticsUtilProvider;
import beans.NewsBeanProvider;
import beans.ScreenBeanProvider;

import com.m3.app.android.app.NonSwipeableVerticalViewPager;
import com.m3.app.android.domain.common.Category;
import com.m3.app.android.model.eop.LauncherId;

import components.ActivityComponentProvider;
import components.ContextComponentProvider;

import newsbase.NewsActivity;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import viewinjection.ViewInjector;

public final class NewsActivity_ extends NewsActivity implements ViewFinder, ViewBindingOwner {
   public static final int DEFAULT_POSITION;
   public final ViewInjector viewInjector = new ViewInjector(2);

   /**
    * Leaves the Bundle's absent keys, or everything when the Bundle is null, at their current
    * values. A mistyped Serializable makes the cast fail with ClassCastException.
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
      // Resolves views through the AppCompat delegate and returns null when the id is absent.
      return this.getDelegate().findViewById(id);
   }

   @Override
   public void onViewsBound(ViewFinder finder) {
      // Only two views are looked up here, matching the video-less layout set in onCreate.
      this.toolbar = (Toolbar)finder.findView(com.m3.app.android.R.id.toolbar);
      this.viewPager = (NonSwipeableVerticalViewPager)finder.findView(com.m3.app.android.R.id.view_pager);
      this.setUpToolbar();
      this.setUpViewPager();
      this.setUpContents();
      this.setTitle(com.m3.app.android.R.string.label_news_detail);
      // Relies on googleAnalyticsUtil, which is assigned in onCreate before the layout is set.
      super.googleAnalyticsUtil.trackScreen(super.launcherId, "m3comapp_3_2");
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
      // Resolved before loadIntentExtras and super.onCreate, like the other providers above it.
      NewsBeanProvider.getInstance(this);
      this.loadIntentExtras();
      // The fields read from the extras are already set when the base onCreate runs.
      super.onCreate(savedInstanceState);
      // The static active slot is restored before setContentView, which injects through the
      // instance field.
      ViewInjector.active = previousViewBinder;
      this.setContentView(com.m3.app.android.R.layout.activity_vertical_view_pager);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Inflates the menu, lets the base add to it, and returns true so the menu is displayed.
      this.getMenuInflater().inflate(com.m3.app.android.R.menu.activity_vertical_view_pager, menu);
      super.onCreateOptionsMenu(menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      // The platform and app home ids both end the activity. Ids not listed fall through to the
      // base handler.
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
      // Runs after the layout is attached, so the views the injector needs are present.
      this.viewInjector.inject(this);
   }

   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      // Keeps the inherited fields in step with the latest intent. Keys missing from it keep older
      // values.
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
