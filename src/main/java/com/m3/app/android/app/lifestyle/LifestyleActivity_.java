/*
 * Completes a vertical pager screen built on ApiClient, using the same setup pattern as the
 * dorranex detail screen. onCreate puts this activity's binder in the static c_2.c and runs the
 * initializers and ActivityObserver. It reads the extras for initialPosition, category, launcherId
 * and features, calls super.onCreate, restores c_2.c and sets the layout. Each setContentView
 * overload calls viewBinder.a(this) after the layout is set. l binds the toolbar and pager, sets
 * up the toolbar, pager and adapter, sets the title and records page "m3comapp_18_1".
 */
package com.m3.app.android.app.lifestyle;

import ui.ApiClient;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import ap.a_2;
import ap.b_2;

import com.m3.app.android.R;
import com.m3.app.android.app.NonSwipeableVerticalViewPager;
import com.m3.app.android.domain.common.Category;
import com.m3.app.android.model.eop.LauncherId;

import fl.h_2;

import gc.c_2;

import java.util.ArrayList;

import injectors.ActivityInitializer;
import injectors.ContentInitializer;

import services.ActivityObserver;
import services.PageTracker;
import services.SavedStateProvider;

public final class LifestyleActivity_ extends ApiClient
    implements a_2, b_2
{

    /**
     * Created at field initialization, so it already exists when the constructor body and onCreate
     * run.
     */
    public final c_2 viewBinder = new c_2(2);

    public LifestyleActivity_()
    {
    }

    /**
     * Fields change only for keys that are present, so an intent without "features", for example,
     * leaves the features list as it was.
     */
    public final void readIntentExtras()
    {
        android.os.Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            if(extras.containsKey("initialPosition"))
                initialPosition = extras.getInt("initialPosition");
            if(extras.containsKey("category"))
                category = (Category)extras.getSerializable("category");
            if(extras.containsKey("launcherId"))
                launcherId = (LauncherId)extras.getSerializable("launcherId");
            if(extras.containsKey("features"))
                features = (ArrayList)extras.getSerializable("features");
        }
    }

    @Override
    public <T extends View> T j(int i)
    {
        return (T)G().e(i);
    }

    @Override
    public void l(a_2 viewfinder)
    {
        // The toolbar and pager are assigned before the setup calls that follow.
        toolbar = (Toolbar)viewfinder.j(R.id.toolbar);
        viewPager = (NonSwipeableVerticalViewPager)viewfinder.j(R.id.view_pager);
        setupToolbar();
        setupPager();
        setupAdapter();
        setTitle(R.string.label_lifestyle_detail);
        h_2.d(launcherId, "launcherId");
        // Tracking uses the launcherId from the extras and this screen's page id.
        savedStateHandle.trackPage(launcherId, "m3comapp_18_1");
    }

    @Override
    public void onCreate(android.os.Bundle bundle)
    {
        // Installs this binder in the shared static c_2.c for the setup steps and puts the
        // previous one back after super.onCreate.
        c_2 viewinjector = viewBinder;
        c_2 viewinjector1 = c_2.c;
        c_2.c = viewinjector;
        c_2.b(this);
        windowManager = (WindowManager)getSystemService("window");
        savedStateHandle = SavedStateProvider.getSavedStateHandle(this);
        PageTracker.track(this);
        ActivityInitializer.initialize(this);
        ContentInitializer.initialize(this);
        ActivityObserver.observe(this);
        // Extras are read after the initializers and before super.onCreate, so the base class sees
        // the intent's category and position.
        readIntentExtras();
        super.onCreate(bundle);
        c_2.c = viewinjector1;
        setContentView(R.layout.activity_vertical_view_pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_vertical_view_pager, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // Both home ids finish the screen. Previous and next move the pager up or down, and any
        // other item goes to the superclass.
        int i = menuitem.getItemId();
        if(i == android.R.id.home)
        {
            finish();
            return true;
        }
        if(i == R.id.home)
        {
            finish();
            return true;
        }
        if(i == R.id.previous_menu)
        {
            moveUp();
            return true;
        }
        if(i == R.id.next_menu)
        {
            moveDown();
            return true;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Binding follows super.setContentView so the views can be found in the new layout.
        viewBinder.a(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        // Re-reads the extras whenever the intent is replaced.
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewBinder.a(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewBinder.a(this);
    }

    public static final int defaultPosition;

    static 
    {
        defaultPosition = 0;
    }
}
