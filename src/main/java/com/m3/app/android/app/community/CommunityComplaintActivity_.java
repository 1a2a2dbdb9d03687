/*
 * Screen for reporting a community comment. It reads the comment from the launching intent and
 * gets singletons and helpers while its injector is current. It then installs activity_complaint
 * and wires the toolbar, a description naming the report target, a spinner of complaint reasons
 * and a report button. Each setContentView overload passes this instance to the injector, and
 * findView resolves ids through the AppCompat delegate. Tapping the button logs a tap event and
 * calls submitReport; the home item closes the screen.
 */
package com.m3.app.android.app.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ba.LifecycleInjector;

import com.m3.app.android.R;
import com.m3.app.android.domain.community.Comment;
import com.m3.app.android.domain.eop.EopEvent;

import la.ItemFactory;

import ob.CommunityRepository;
import ob.ReportManager;

import qa.CommunityComplaintActivity;

import tf.TopicAnalytics;

import xl.ViewBinder;
import xl.ViewFinder;

public final class CommunityComplaintActivity_ extends CommunityComplaintActivity implements ViewFinder, ViewBinder {
   public static final int NONE = 0;
   public final LifecycleInjector injector = new LifecycleInjector(2);

   /**
    * Only a present "comment" key overwrites the field, so an intent without it leaves an earlier
    * comment in place; a missing extras bundle changes nothing.
    */
   public final void loadExtras() {
      Bundle extras = this.getIntent().getExtras();
      if (extras != null) {
         if (extras.containsKey("comment")) {
            this.comment = (Comment)extras.getSerializable("comment");
         }
      }

   }

   @Override
   public <T extends View> T findView(int id) {
      // The generic return is unchecked, so a wrong view type only surfaces as a
      // ClassCastException at the caller's cast in bindViews.
      return this.getDelegate().findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // This instance's injector is current only while dependencies are injected.
      LifecycleInjector prev = LifecycleInjector.current;
      LifecycleInjector.current = this.injector;
      LifecycleInjector.inject(this);
      this.windowManager = (WindowManager)this.getSystemService("window");
      this.analytics = TopicAnalytics.getInstance(this);
      ReportManager.getInstance(this);
      this.itemFactory = new ItemFactory(this);
      this.session = CommunityRepository.getInstance(this);
      // Extras are read before super.onCreate and before the layout is installed, so comment is
      // already set when views are bound. super.onCreate itself still runs while this injector is
      // current.
      this.loadExtras();
      super.onCreate(savedInstanceState);
      LifecycleInjector.current = prev;
      this.setContentView(R.layout.activity_complaint);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      // Both the platform home id and the app's own home id finish the activity; any other item
      // goes to the base handler.
      if (itemId == android.R.id.home) {
         this.finish();
         return true;
      } else if (itemId == R.id.home) {
         this.finish();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      this.injector.injectViews(this);
   }

   @Override
   public void setIntent(Intent intent) {
      // Reloading extras keeps the fields in step with the new intent, under the same
      // keep-if-absent rule as loadExtras.
      super.setIntent(intent);
      this.loadExtras();
   }

   @Override
   public void bindViews(ViewFinder viewFinder) {
      this.toolbar = (Toolbar)viewFinder.findView(R.id.toolbar);
      this.descriptionView = (TextView)viewFinder.findView(R.id.complaint_report_description_view);
      this.reasonSpinner = (Spinner)viewFinder.findView(R.id.reason_spinner);
      this.detailEditText = (EditText)viewFinder.findView(R.id.detail_edit_text);
      this.reportButton = (Button)viewFinder.findView(R.id.report_button);
      if (this.reportButton != null) {
         this.reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               CommunityComplaintActivity_.this.analytics.track(EopEvent.TAP, "m3comapp_4_4", "report_complete");
               CommunityComplaintActivity_.this.submitReport();
            }
         });
      }

      this.setupToolbar();
      this.setupHeader();
      this.setTitle(R.string.format_complaint_report);
      this.reportButton.setBackgroundResource(R.drawable.bg_btn_community);
      this.descriptionView.setText(this.getString(R.string.format_complaint_report_description, new Object[]{this.getReportTarget()}));
      // The reason labels come from a string array resource. The spinner shows them in
      // simple_list_item_1 rows and uses the standard dropdown row when opened.
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.label_community_complaint_types, android.R.layout.simple_list_item_1);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.reasonSpinner.setAdapter(adapter);
      this.analytics.track(EopEvent.PAGE_VIEW, "m3comapp_4_4", "community_report");
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.injector.injectViews(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.injector.injectViews(this);
   }
}
