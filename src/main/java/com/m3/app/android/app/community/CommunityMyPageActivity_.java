/*
 * Community my-page screen. It injects repositories and an adapter of blocked nicknames, installs
 * activity_community_my_page, then binds the count labels, the complaint count views and the
 * blocked-nickname list. Data arrives through two independent pipelines started from bindViews:
 * the my-page data zipped with the blocked nicknames, and the complaint counts. Both move delivery
 * to the main thread and are bound to this activity's lifecycle before MyPageCallback instances,
 * told apart by their number argument, receive the results. The setContentView overloads each hand
 * this instance to the injector.
 */
package com.m3.app.android.app.community;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ba.LifecycleInjector;

import com.m3.app.android.R;
import com.m3.app.android.domain.eop.EopEvent;

import e1.Combiners;

import f.SupportActionBar;

import la.ErrorCallbacks;
import la.ItemFactory;

import ob.CommunityRepository;
import ob.ProfileManager;
import ob.SettingsManager;

import qa.BlockingNicknameAdapter;
import qa.CommunityMyPageActivity;
import qa.MyPageCallback;

import qf.Singles;

import tf.CommunityManager;
import tf.ComplaintRepository;
import tf.NicknameRepository;
import tf.TopicAnalytics;

import uf.LifecycleTransformers;

import wf.CountView;

import xl.ViewBinder;
import xl.ViewFinder;

import yg.UiSchedulers;

public final class CommunityMyPageActivity_ extends CommunityMyPageActivity implements ViewFinder, ViewBinder {
   public static final int NONE = 0;
   public final LifecycleInjector injector = new LifecycleInjector(2);

   @Override
   public <T extends View> T findView(int id) {
      return this.getDelegate().findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // This instance's injector is current only while dependencies are injected.
      LifecycleInjector prev = LifecycleInjector.current;
      LifecycleInjector.current = this.injector;
      // The preferences named "Preferences" are opened in private mode (0) while this injector is
      // current.
      this.getSharedPreferences("Preferences", 0);
      LifecycleInjector.inject(this);
      this.windowManager = (WindowManager)this.getSystemService("window");
      this.analytics = TopicAnalytics.getInstance(this);
      CommunityManager.getInstance(this);
      ProfileManager.getInstance(this);
      SettingsManager.getInstance(this);
      this.session = CommunityRepository.getInstance(this);
      this.nicknameRepository = NicknameRepository.getInstance(this);
      this.blockingAdapter = new BlockingNicknameAdapter(this);
      this.itemFactory = new ItemFactory(this);
      this.complaintRepository = ComplaintRepository.getInstance(this);
      // All fields, including blockingAdapter and complaintRepository, are set before
      // super.onCreate and the layout call below, so bindViews can use them. The previous injector
      // is restored only after super.onCreate returns.
      super.onCreate(savedInstanceState);
      LifecycleInjector.current = prev;
      this.setContentView(R.layout.activity_community_my_page);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      // Either home id finishes the activity; other items fall through to the base handler.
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
   public void bindViews(ViewFinder viewFinder) {
      this.toolbar = (Toolbar)viewFinder.findView(R.id.toolbar);
      this.scrollContainer = (ConstraintLayout)viewFinder.findView(R.id.scroll_container);
      this.myPageTitleView = (TextView)viewFinder.findView(R.id.my_page_title_view);
      this.postCountView = (TextView)viewFinder.findView(R.id.post_count_view);
      this.recommendedCountView = (TextView)viewFinder.findView(R.id.recommended_count_view);
      this.openComplaintsButton = (Button)viewFinder.findView(R.id.open_complaints_button);
      this.blockingNicknamesView = (RecyclerView)viewFinder.findView(R.id.blocking_nicknames_view);
      this.unblockGuideView = (TextView)viewFinder.findView(R.id.unblock_guide_view);
      this.scrollView = (ScrollView)viewFinder.findView(R.id.scroll_view);
      this.progressBar = (ProgressBar)viewFinder.findView(R.id.progress_bar);
      this.complaintsView = viewFinder.findView(R.id.complaints_view);
      this.oppositionCountView = (CountView)viewFinder.findView(R.id.opposition_count_view);
      this.defamationComplaintCountView = (CountView)viewFinder.findView(R.id.defamation_complaint_count_view);
      this.privacyComplaintCountView = (CountView)viewFinder.findView(R.id.privacy_complaint_count_view);
      this.illegalComplaintCountView = (CountView)viewFinder.findView(R.id.illegal_complaint_count_view);
      this.immoralComplaintCountView = (CountView)viewFinder.findView(R.id.immoral_complaint_count_view);
      this.vandalComplaintCountView = (CountView)viewFinder.findView(R.id.vandal_complaint_count_view);
      this.otherComplaintCountView = (CountView)viewFinder.findView(R.id.other_complaint_count_view);
      this.setupToolbar();
      this.setupHeader();
      // The adapter and a vertical-scrolling layout manager are attached before the loads below
      // start, so the list exists when data arrives.
      this.blockingNicknamesView.setAdapter(this.blockingAdapter);
      LinearLayoutManager layoutManager = new LinearLayoutManager(1, false);
      this.blockingNicknamesView.setLayoutManager(layoutManager);
      DividerItemDecoration itemDecoration = new DividerItemDecoration(this.blockingNicknamesView.getContext(), layoutManager.p);
      this.blockingNicknamesView.g(itemDecoration);
      // Singles.zip pairs the my-page load with the blocked-nickname load into one result via
      // Combiners.COMBINE. observeOn moves delivery to the main thread for view updates, and the
      // lifecycle transformer ties the subscription to this activity. MyPageCallback 1 is the
      // success handler and MyPageCallback 2 the error handler.
      Singles.zip(this.session.loadMyPage(), this.session.loadBlockingNicknames(), Combiners.COMBINE).observeOn(UiSchedulers.mainThread()).compose(LifecycleTransformers.bind(this)).subscribe(new MyPageCallback(this, 1), new MyPageCallback(this, 2));
      // The title is set only when a support action bar exists after setupToolbar has run.
      SupportActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setTitle(R.string.label_my_page);
      }

      // Complaint counts load apart from the zip above, with ErrorCallbacks.DEFAULT handling their
      // errors, so a failure here does not touch the my-page pipeline.
      this.complaintRepository.loadComplaintCounts().observeOn(UiSchedulers.mainThread()).compose(LifecycleTransformers.bind(this)).subscribe(new MyPageCallback(this, 0), ErrorCallbacks.DEFAULT);
      // The page view is recorded once both loads have been started, not after they finish.
      this.analytics.track(EopEvent.PAGE_VIEW, "m3comapp_4_9", "community_my_page");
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
