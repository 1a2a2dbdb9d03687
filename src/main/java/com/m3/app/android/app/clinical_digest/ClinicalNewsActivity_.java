/*
 * Shows clinical news items in a vertical view pager. The launching intent's extras supply the
 * starting position, category and launcher id; they are read in onCreate and again on setIntent.
 * onCreate fetches the tracker and several news-related shared instances before super.onCreate,
 * then sets the layout, after which each setContentView overload passes the activity to its
 * injector. bindViews finds the toolbar and pager, runs the setup steps in a fixed order and
 * records the launch with the launcher id. The menu items close the screen or move to the previous
 * or next item.
 */
package com.m3.app.android.app.clinical_digest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import clinicalnews.ClinicalNewsActivity;

import com.m3.app.android.R;
import com.m3.app.android.domain.common.Category;
import com.m3.app.android.model.eop.LauncherId;

import data.ClinicalNewsCache;
import data.ClinicalNewsDataSource;

import services.ClinicalNewsPreferences;
import services.ClinicalNewsService;
import services.LauncherTracker;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import viewinjection.ViewInjector;

public final class ClinicalNewsActivity_ extends ClinicalNewsActivity
    implements ViewFinder, ViewBindingOwner
{
    public final ViewInjector injector = new ViewInjector(2);



    /**
     * Each value is copied only if its key is present, so a missing key keeps the field's current
     * value, and a missing extras bundle changes nothing.
     */
    public final void loadIntentExtras()
    {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if(extras == null)
            return;
        if(extras.containsKey("initialPosition"))
        { 
            initialPosition = extras.getInt("initialPosition");
        }
        if(extras.containsKey("category"))
        { 
            // The cast throws ClassCastException if the extra holds a different Serializable type.
            category = (Category)extras.getSerializable("category");
        }
        if(extras.containsKey("launcherId"))
        { 
            launcherId = (LauncherId)extras.getSerializable("launcherId");
        }
    }


    @Override
    public <T extends View> T findView(int id)
    {
        return getDelegate().findViewById(id);
    }

    @Override
    public void bindViews(ViewFinder finder)
    {
        toolbar = finder.findView(R.id.toolbar);
        viewPager = finder.findView(R.id.view_pager);

        setupToolbar();
        setupViews();
        // Pager setup follows the general view setup, and the launch is tracked only after all
        // three setup steps have run.
        setupViewPager();
        setTitle(R.string.label_clinical_digest_detail);
        pageTracker.trackLaunch(launcherId, "m3comapp_6_1");
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // This activity's injector is the current one only while the superclass is created.
        ViewInjector own = injector;
        ViewInjector previous = ViewInjector.current;
        ViewInjector.current = own;
        ViewInjector.register(this);
        windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        pageTracker = LauncherTracker.getInstance(this);
        // These shared instances are requested with this activity before super.onCreate; the
        // returned references are not kept here.
        ClinicalNewsService.getInstance(this);
        ClinicalNewsDataSource.getInstance(this);
        ClinicalNewsCache.getInstance(this);
        ClinicalNewsPreferences.getInstance(this);
        // Extras are read before super.onCreate, so the launch values are set while the superclass
        // runs.
        loadIntentExtras();
        super.onCreate(bundle);
        ViewInjector.current = previous;
        
        
        setContentView(R.layout.activity_vertical_view_pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_vertical_view_pager, menu);
        // Returning true keeps the inflated menu shown.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }
        if(id == R.id.home)
        {
            finish();
            return true;
        }
        if(id == R.id.previous_menu)
        {
            // The previous and next items call the inherited pager navigation and report the item
            // as handled.
            showPrevious();
            return true;
        }
        if(id == R.id.next_menu)
        {
            showNext();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        injector.inject(this);
    }

    @Override
    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        // The three fields are refreshed from the new intent's extras, using the same present-key
        // rules.
        loadIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        injector.inject(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        injector.inject(this);
    }

    public static final int defaultIndex = 0;
}
