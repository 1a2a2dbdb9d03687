/*
 * Completes DorranexActivity by filling its fields from intent extras, binding its views and
 * handling the menu. onCreate installs this activity's binder as the static c_2.c, runs the
 * initializers and reads the extras, then calls super.onCreate. It restores the previous c_2.c and
 * then sets the layout. Each setContentView overload calls viewBinder.a(this) after the layout is
 * set. l takes the views by id through j, sets up the toolbar, pager and adapter, sets the title
 * and records the page with launcherId.
 */
package com.m3.app.android.app.dorranex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import ap.a_2;
import ap.b_2;

import com.m3.app.android.R;
import com.m3.app.android.app.NonSwipeableVerticalViewPager;
import com.m3.app.android.model.eop.LauncherId;

import gc.c_2;

import java.util.ArrayList;

import injectors.ActivityInitializer;
import injectors.ContentInitializer;

import services.SavedStateProvider;
import services.PageTracker;

@SuppressLint("Registered")
public final class DorranexActivity_ extends DorranexActivity
    implements a_2, b_2
{

    public DorranexActivity_()
    {
        viewBinder = new c_2(2);
    }

    /**
     * Each field is overwritten only when its key is present, so missing keys keep the current
     * value, such as the empty messages list or LauncherId.DEFAULT. This runs in onCreate and
     * again from setIntent.
     */
    public final void readIntentExtras()
    {
        android.os.Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            if(extras.containsKey("initialPosition"))
                super.initialPosition = extras.getInt("initialPosition");
            if(extras.containsKey("messages"))
                super.messages = (ArrayList)extras.getSerializable("messages");
            if(extras.containsKey("categoryId"))
                super.categoryId = extras.getInt("categoryId");
            if(extras.containsKey("isFromRegisteredList"))
                super.isFromRegisteredList = extras.getBoolean("isFromRegisteredList");
            if(extras.containsKey("launcherId"))
                launcherId = (LauncherId)extras.getSerializable("launcherId");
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
        // All four view fields are assigned before setupToolbar, setupPager and setupAdapter run.
        // Page tracking comes last and uses the launcherId read from the extras.
        toolbar = (Toolbar)viewfinder.j(R.id.toolbar);
        viewPager = (NonSwipeableVerticalViewPager)viewfinder.j(R.id.view_pager);
        contentsContainer = (ConstraintLayout)viewfinder.j(R.id.contents_container);
        fullscreenVideoLayout = (RelativeLayout)viewfinder.j(R.id.fullscreen_video_layout);
        setupToolbar();
        setupPager();
        setupAdapter();
        setTitle(R.string.label_dorranex_detail);
        savedStateHandle.trackPage(launcherId, "m3comapp_2_2");
    }

    @Override
    public void onCreate(android.os.Bundle bundle)
    {
        // Saves whatever binder is in the static c_2.c, installs this one for the setup steps
        // below, and puts the saved one back after super.onCreate. This way the static slot points
        // at this binder only during initialization.
        c_2 viewinjector = viewBinder;
        c_2 viewinjector1 = c_2.c;
        c_2.c = viewinjector;
        c_2.b(this);
        windowManager = (WindowManager)getSystemService("window");
        savedStateHandle = SavedStateProvider.getSavedStateHandle(this);
        PageTracker.track(this);
        ActivityInitializer.initialize(this);
        ContentInitializer.initialize(this);
        // Extras are read before super.onCreate, so messages, categoryId and initialPosition
        // already hold the intent's values when the base class creates the screen.
        readIntentExtras();
        super.onCreate(bundle);
        c_2.c = viewinjector1;
        // Runs after the static binder is restored; the overridden setContentView then calls
        // viewBinder.a(this).
        setContentView(R.layout.activity_vertical_view_pager_with_video);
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
        int i = menuitem.getItemId();
        // Both the platform home id and the app's own home id finish the screen. Previous maps to
        // moveUp and next maps to moveDown, and any other item goes to the superclass.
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
        // Binding runs after super.setContentView, so the layout's views already exist when they
        // are looked up.
        viewBinder.a(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        // Re-reading the extras here keeps the fields in step with a replacing intent.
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

    public final c_2 viewBinder;
    public static final int defaultPosition;

    static 
    {
        defaultPosition = 0;
    }
}
