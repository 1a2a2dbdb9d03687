/*
 * Sets up the Q&A topic search screen. onCreate makes this activity's injector current, gets the
 * activity helper, error handler, conference repository and logger, then calls the base onCreate
 * and sets the search layout. After each setContentView the injector is notified with this
 * activity. onViewChanged binds the toolbar, hit-count view, list and progress bar, and builds the
 * search adapter. It then logs the page view and sets the title. The progress bar and the list
 * both start hidden. Either home item closes the screen.
 */
package com.m3.app.android.app.conference;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.m3.app.android.domain.eop.EopEvent;
import com.m3.app.android.view.ContinuousScrollListView;

import common.ActivityHelper;
import common.ListRefreshListener;
import common.SearchResultClickListener;

import data.ConferenceRepository;

import errors.OperationErrorHandler;

import injection.ViewInjector;

import qa.QaTopicSearchActivity;
import qa.QaTopicSearchAdapter;

import services.EopLogger;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

public final class QaTopicSearchActivity_ extends QaTopicSearchActivity
implements ViewFinder, ViewBindingOwner {
    /**
     * Always 0, assigned once in the static block.
     */
    public static final int defaultValue;
    public final ViewInjector injector = new ViewInjector(2);

    static {
        defaultValue = 0;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(ViewFinder viewFinder) {
        this.toolbar = (Toolbar)viewFinder.internalFindViewById(com.m3.app.android.R.id.toolbar);
        this.searchHitsCountView = (TextView)viewFinder.internalFindViewById(com.m3.app.android.R.id.search_hits_count_view);
        this.listView = (ContinuousScrollListView)viewFinder.internalFindViewById(com.m3.app.android.R.id.list_view);
        this.progressBar = (ProgressBar)viewFinder.internalFindViewById(com.m3.app.android.R.id.progress_bar);
        this.setUpToolbar();
        this.setUpViews();
        // The adapter is built after the views are bound and before the list receives its adapter,
        // and it uses the platform's one-line list item layout.
        this.searchAdapter = new QaTopicSearchAdapter(this, this, android.R.layout.simple_list_item_1);
        this.eopLogger.logEvent(EopEvent.PAGE_VIEW, "m3comapp_8_5", "conference_search");
        this.setTitle(com.m3.app.android.R.string.label_search);
        // 8 is View.GONE, so the search starts with no spinner showing.
        this.progressBar.setVisibility(8);
        this.listView.setAdapter(this.getListAdapter());
        // Continuous loading is turned off; item clicks and refresh requests go to listeners that
        // hold this activity.
        this.listView.setContinuousLoadingEnabled(false);
        this.listView.setOnItemClickListener(new SearchResultClickListener(this));
        this.listView.setOnRefreshListener(new ListRefreshListener(this));
        // The list also starts hidden (GONE).
        this.listView.setVisibility(8);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This injector is the current one while the dependencies are set up
        ViewInjector injector = this.injector;
        ViewInjector previous = ViewInjector.current;
        ViewInjector.current = injector;
        ViewInjector.register(this);
        // "window" is the Context.WINDOW_SERVICE name.
        this.windowManager = (WindowManager)this.getSystemService("window");
        this.activityHelper = new ActivityHelper(this);
        this.errorHandler = OperationErrorHandler.getInstance(this);
        this.conferenceRepository = ConferenceRepository.getInstance(this);
        this.eopLogger = EopLogger.getInstance(this);
        super.onCreate(bundle);
        // The earlier injector is restored before the layout is set, and setting the layout starts
        // view binding.
        ViewInjector.current = previous;
        this.setContentView(com.m3.app.android.R.layout.activity_topic_search);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The platform home id and the app's home id both finish the activity.
        if (itemId == android.R.id.home) {
            this.finish();
            return true;
        }
        if (itemId == com.m3.app.android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void setContentView(int layoutResId) {
        // The injector is notified only after the layout is attached; all three overloads keep
        // this order.
        super.setContentView(layoutResId);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }
}
