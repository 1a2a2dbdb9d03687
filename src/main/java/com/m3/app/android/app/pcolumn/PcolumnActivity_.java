/*
 * Sets up the vertical paging column detail screen. onCreate installs this activity's injector,
 * fetches the window manager, creates analytics, runs the binders and reads the intent extras, all
 * before super.onCreate, then restores the previous injector and sets the layout. Each
 * setContentView variant passes the activity to the injector once content exists. bindViews takes
 * a view finder, finds the toolbar and pager, sets them up, sets the title and tracks a screen
 * event. Menu items finish the activity or page backward and forward, and setIntent rereads the
 * extras.
 */
package com.m3.app.android.app.pcolumn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import ap.ViewBindingOwner;
import ap.ViewFinder;

import com.m3.app.android.R;
import com.m3.app.android.domain.common.Category;
import com.m3.app.android.model.eop.LauncherId;

import gc.ViewInjector;

import jd.PcolumnActivity;

import rd.ActivityBinder;
import rd.ThemeBinder;

import ti.ActivityEventBinder;
import ti.AnalyticsFactory;
import ti.ScreenBinder;

public final class PcolumnActivity_
extends PcolumnActivity
implements ViewFinder, ViewBindingOwner
{
    public static final int DEFAULT_VALUE;
    public final ViewInjector injector = new ViewInjector(2);

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void setContentView(final int layoutResID)
    {
        // Injection runs after super so the new content's views can be found.
        super.setContentView(layoutResID);
        injector.inject(this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        injector.inject(this);
    }

    @Override
    public void setContentView(final View view)
    {
        super.setContentView(view);
        injector.inject(this);
    }

    @Override
    public void onCreate(final Bundle state)
    {
        // route view notifications to this activity while its beans are created
        final ViewInjector previousInjector = ViewInjector.current;
        ViewInjector.current = injector;
        ViewInjector.attach(this);
        this.windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        this.analytics = AnalyticsFactory.create(this);
        ActivityEventBinder.bind(this);
        ActivityBinder.bind(this);
        ThemeBinder.bind(this);
        ScreenBinder.bind(this);
        // The extras are read before super.onCreate, so the fields are already set while it runs.
        loadExtras();
        super.onCreate(state);
        ViewInjector.current = previousInjector;
        // This call reaches the override above, which runs the injector on the new layout.
        setContentView(R.layout.activity_vertical_view_pager);
    }

    public final void loadExtras()
    {
        // Only keys that are present overwrite fields; missing keys, or a null bundle, leave the
        // current values in place.
        final Bundle extras = getIntent().getExtras();

        if (extras != null)
        {
            if (extras.containsKey("initialPosition")) {
                initialPosition = extras.getInt("initialPosition");
            }
            if (extras.containsKey("category")) {
                category = (Category)extras.getSerializable("category");
            }
            if (extras.containsKey("launcherId")) {
                launcherId = (LauncherId)extras.getSerializable("launcherId");
            }
        }
    }

    @Override
    public <T extends View> T findView(final int id)
    {
        // Views are looked up through the activity's delegate rather than a stored root view.
        return getDelegate().findViewById(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu is inflated before super adds its items, and returning true always shows it.
        getMenuInflater().inflate(R.menu.activity_vertical_view_pager, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem)
    {
        final int id = menuItem.getItemId();

        // back
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }

        // home
        else if (id == R.id.home)
        {
            finish();
            return true;
        }

        // prev
        else if (id == R.id.previous_menu)
        {
            showPreviousPage();
            return true;
        }

        // next
        else if (id == R.id.next_menu)
        {
            showNextPage();
            return true;
        }

        // default
        return PcolumnActivity_.super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void bindViews(final ViewFinder finder)
    {
        toolbar = finder.findView(R.id.toolbar);
        viewPager = finder.findView(R.id.view_pager);

        // The fixed detail label is set after setupTitle runs. launcherId may be null when the
        // intent carried no such extra.
        setupToolbar();
        setupViewPager();
        setupTitle();
        setTitle(R.string.label_pcolumn_detail);
        analytics.track(launcherId, "m3comapp_17_1");
    }

    @Override
    public void setIntent(final Intent newIntent)
    {
        // The new intent is stored first so that loadExtras reads it through getIntent.
        super.setIntent(newIntent);
        loadExtras();
    }
}
