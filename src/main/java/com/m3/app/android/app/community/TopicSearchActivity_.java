/*
 * Shows community topic search results. onCreate sets up the search, topic and result services,
 * the item factory and analytics before the base onCreate runs, then sets the layout, which
 * attaches the injector. bindViews looks up the toolbar, hit-count text, list and progress bar,
 * initialises the toolbar and list, and starts a search at once. Both home menu ids finish the
 * screen.
 */
package com.m3.app.android.app.community;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.m3.app.android.R;
import com.m3.app.android.view.ContinuousScrollListView;

import widget.ItemFactory;

import data.TopicService;

import search.SearchService;

import screens.SearchResultService;
import screens.TopicSearchActivity;

import core.TopicAnalytics;

import notifier.LifecycleInjector;

import views.ViewBinder;
import views.ViewFinder;

public final class TopicSearchActivity_ extends TopicSearchActivity implements ViewFinder, ViewBinder {
    public static final int NONE = 0;

    /**
     * Installed as LifecycleInjector.current during onCreate and attached after each
     * setContentView overload.
     */
    public final LifecycleInjector contentInjector = new LifecycleInjector(2);

    @Override
    public <T extends View> T findView(int id) {
        return F().e(id);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // Route view-change notifications to this activity while it is being created.
        LifecycleInjector previous$ = LifecycleInjector.current;
        LifecycleInjector.current = this.contentInjector;
        LifecycleInjector.injectContentViewsAndAspects(this);
        this.windowManager = (WindowManager) getSystemService("window");
        this.itemFactory = new ItemFactory(this);
        this.searchService = SearchService.getInstance(this);
        this.topicService = TopicService.getInstance(this);
        this.resultService = SearchResultService.getInstance(this);
        this.analytics = TopicAnalytics.getInstance(this);
        // Services are set before super.onCreate so the base class finds them; the injector is
        // restored afterwards.
        super.onCreate(savedInstance);
        LifecycleInjector.current = previous$;
        // The layout is set last, and the overridden setContentView attaches contentInjector once
        // the views exist.
        setContentView(R.layout.activity_topic_search);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.contentInjector.attach(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.contentInjector.attach(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.contentInjector.attach(this);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        this.toolbar = (Toolbar) finder.findView(R.id.toolbar);
        this.hitsCountView = (TextView) finder.findView(R.id.search_hits_count_view);
        this.listView = (ContinuousScrollListView) finder.findView(R.id.list_view);
        this.progressBar = (ProgressBar) finder.findView(R.id.progress_bar);
        initToolbar();
        initListView();
        // search starts as soon as the views are bound and the list is initialised, with no user
        // action needed.
        search();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Both home ids finish the screen and report the item as handled, while other ids go to
        // the base class.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
