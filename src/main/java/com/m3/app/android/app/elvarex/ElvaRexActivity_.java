/*
 * Sets up a screen that holds a toolbar and a vertical view pager. onCreate makes viewInjector the
 * current LifecycleInjector, fills the window manager and screen logger, reads the intent extras,
 * runs the superclass onCreate, puts the previous injector back, and then sets the layout. Each
 * setContentView overload calls viewInjector.injectViews(this) after the content is set. bindViews
 * assigns the toolbar and pager before the setup steps run and the screen is logged. setIntent
 * re-reads the extras, and the options menu either finishes the activity or steps the pager back
 * or forward.
 */
package com.m3.app.android.app.elvarex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import injection.LifecycleInjector;

import com.m3.app.android.R;
import com.m3.app.android.app.NonSwipeableVerticalViewPager;
import com.m3.app.android.domain.common.Category;
import com.m3.app.android.model.eop.LauncherId;

import data.ContentRepository;
import data.PreferenceRepository;

import media.MembersMediaActivity;

import services.SessionRepository;
import services.TopicAnalytics;

import views.ViewBinder;
import views.ViewFinder;

@SuppressLint("Registered")
public final class ElvaRexActivity_
    extends MembersMediaActivity
    implements ViewFinder, ViewBinder {

    public final static int DEFAULT_ID = 0;
    /**
     * It is current only while onCreate runs its injection, and every setContentView overload uses
     * it directly.
     */
    public final LifecycleInjector viewInjector = new LifecycleInjector(2);

    //region Extras

    public final void readExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras at all, every field keeps the value it already had.
        if (extras == null) {
            return;
        }
        // Each key is read only when it is present, so after setIntent a key missing from the new
        // intent leaves the value from the earlier intent in place.
        if (extras.containsKey("initialPosition")) {
            this.initialPosition = extras.getInt("initialPosition");
        }
        if (extras.containsKey("category")) {
            this.category = ((Category) extras.getSerializable("category"));
        }
        if (extras.containsKey("launcherId")) {
            this.launcherId = ((LauncherId) extras.getSerializable("launcherId"));
        }
    }

    //endregion

    @Override
    public <T extends View> T findView(int i) {
        return F().e(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous injector is saved so it can be put back once the superclass onCreate has
        // run.
        LifecycleInjector previous = LifecycleInjector.current;
        LifecycleInjector.current = viewInjector;
        LifecycleInjector.inject(this);
        this.windowManager = ((WindowManager) (super.getSystemService("window")));
        this.screenLogger = TopicAnalytics.getInstance(this);
        SessionRepository.getInstance(this);
        PreferenceRepository.getInstance(this);
        ContentRepository.getInstance(this);
        // The extras are read before super.onCreate, so these fields are already filled when it
        // runs.
        readExtras();
        super.onCreate(savedInstanceState);
        LifecycleInjector.current = previous;
        // This call goes through the override below, so views are injected right after the layout
        // is set, even though the previous injector is current again by then.
        setContentView(R.layout.activity_vertical_view_pager);
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_vertical_view_pager, menu);
        super.onCreateOptionsMenu(menu);
        return true;
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Both the platform home id and the app's own home id finish the activity, and any id not
        // matched here goes to the superclass.
        if (itemId == android.R.id.home) {
            this.finish();
            return true;
        }
        if (itemId == R.id.home) {
            this.finish();
            return true;
        }
        if (itemId == R.id.previous_menu) {
            this.showPrevious();
            return true;
        }
        if (itemId == R.id.next_menu) {
            this.showNext();
            return true;
        }
        return super.onOptionsItemSelected(item);
        }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.injectViews(this);
        }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
        }

    @Override
    public void bindViews(ViewFinder paramViewFinder) {
        this.toolbar = ((Toolbar) paramViewFinder.findView(R.id.toolbar));
        this.viewPager = ((NonSwipeableVerticalViewPager) paramViewFinder.findView(R.id.view_pager));
        setUpToolbar();
        setUpActionBar();
        setUpViewPager();
        setTitle(R.string.label_elvarex_detail);
        this.screenLogger.logScreen(this.launcherId, "m3comapp_23_1");
        }

    @Override
    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(paramView, paramLayoutParams);
        viewInjector.injectViews(this);
        }

    @Override
    public void setContentView(View paramView) {
        super.setContentView(paramView);
        viewInjector.injectViews(this);
        }

}
