/*
 * Runs the about-app screen. onCreate makes this activity's injector current while the superclass
 * is created and then sets the layout, and every setContentView overload passes the activity to
 * that injector. bindViews looks up the toolbar and version label through findView, runs the
 * shared setup, and fills in the title and version text. The Up and home menu items close the
 * screen.
 */
package com.m3.app.android.app.appinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.m3.app.android.R;

import info.AboutAppActivity;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import viewinjection.ViewInjector;

public final class AboutAppActivity_ extends AboutAppActivity
    implements ViewFinder, ViewBindingOwner
{
    public final ViewInjector injector = new ViewInjector(2);



    @Override
    public <T extends View> T findView(int id)
    {
        // Lookups go through the activity's delegate, so they return null until a layout has been
        // set.
        return getDelegate().findViewById(id);
    }

    @Override
    public void bindViews(ViewFinder finder)
    {
        toolbar = finder.findView(R.id.toolbar);
        versionNameView = finder.findView(R.id.version_name_view);

        setupToolbar();
        setupViews();
        setTitle(R.string.label_about_app);
        // The prefix string is joined with the fixed version; a prefix of "Version " gives
        // "Version 1.32.0".
        versionNameView.setText(getString(R.string.label_version_name_prefix) + "1.32.0");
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
        super.onCreate(bundle);
        // The earlier injector is restored before setContentView, so the injection that follows
        // runs with it current again.
        ViewInjector.current = previous;
        
        
        setContentView(R.layout.activity_about_app);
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
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // The superclass installs the layout first, so the views exist when the injector runs.
        super.setContentView(layoutResID);
        injector.inject(this);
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
