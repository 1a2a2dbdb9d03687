/*
 * Shows one fragment below a toolbar. onCreate reads the fragment provider and title from the
 * intent before super.onCreate runs, then sets activity_sub_contents_container. l takes the
 * toolbar, gives it the title, passes it to J and places the fragment from fragmentProvider into
 * fragment_area. If building or adding the fragment throws, the exception goes to
 * Logger.checkApiException and the activity finishes. setIntent rereads the extras, so a new
 * intent updates both fields.
 */
package com.m3.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.b0_2;

import activities.NavigationClickListener;
import activities.SubContentsContainerActivity;

import ap.a_2;
import ap.b_2;

import com.m3.app.android.util.Logger;
import com.m3.app.android.util.SerializableCallable;

import gc.c_2;

public final class SubContentsContainerActivity_ extends SubContentsContainerActivity implements a_2, b_2 {
    public static final int DEFAULT_VALUE = 0;
    public final c_2 viewBinder = new c_2(2);

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        // Each field is overwritten only when its key is present. A missing key, or no extras at
        // all, leaves the previous value in place rather than null.
        if (extras.containsKey("fragmentProvider")) {
            this.fragmentProvider = (SerializableCallable) extras.getSerializable("fragmentProvider");
        }

        if (extras.containsKey("title")) {
            this.title = extras.getString("title");
        }
    }

    @Override
    public <T extends View> T j(int id) {
        return G().e(id);
    }

    @Override
    public void l(a_2 viewFinder) {
        this.toolbar = (Toolbar) viewFinder.j(R.id.toolbar);
        this.toolbar.setTitle(this.title);
        J(this.toolbar);
        g.a_2 actionBar = H();
        // The action bar calls and the navigation click listener are applied only when H() returns
        // non-null; the toolbar is passed to J either way.
        if (actionBar != null) {
            actionBar.m(true);
            actionBar.n(true);
            this.toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        }
        try {
            Fragment call = fragmentProvider.call();
            b0_2 fragmentManager = D();
            androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
            transaction.h(R.id.fragment_area, call);
            transaction.c();
        } catch (Exception e) {
            Logger.checkApiException(e);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 viewInjector = this.viewBinder;
        c_2 previousInjector = c_2.c;
        c_2.c = viewInjector;
        c_2.b(this);
        // Reading extras before super.onCreate means title and fragmentProvider already hold the
        // intent's values when the superclass's onCreate runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        c_2.c = previousInjector;
        setContentView(R.layout.activity_sub_contents_container);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewBinder.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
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
