/*
 * Wraps the launcher activity. Every setContentView overload lets the superclass set the layout
 * and then calls viewBinder.a(this), and j looks views up with findViewById on this activity.
 */
package com.m3.app.android;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import activities.LauncherActivity;

import ap.a_2;

import gc.c_2;

public final class LauncherActivity_ extends LauncherActivity implements a_2 {
    public final c_2 viewBinder = new c_2(2);

    @Override
    public <T extends View> T j(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        c_2 viewInjector = this.viewBinder;
        // The static c_2.c points at this activity's binder only while super.onCreate runs, and is
        // then set back to the value it held before.
        c_2 previousInjector = c_2.c;
        c_2.c = viewInjector;
        super.onCreate(bundle);
        c_2.c = previousInjector;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewBinder.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewBinder.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.a(this);
    }
}
