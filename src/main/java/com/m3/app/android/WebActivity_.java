/*
 * Shows a web page in a WebView under a toolbar, with menu items for closing, going forward and
 * reloading. onCreate creates the WebViewHelper and gets the session, settings and event tracker
 * instances. It then reads extras and applies the theme before super.onCreate, and finally sets
 * activity_web. l stores the toolbar, progress bar and WebView, then runs toolbar setup, WebView
 * setup and page loading. setIntent rereads the extras and applies the theme again.
 */
package com.m3.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import activities.WebActivity;

import ap.a_2;
import ap.b_2;

import components.WebViewHelper;

import gc.c_2;

import services.EventTracker;
import services.SessionStore;
import services.SettingsStore;

public final class WebActivity_ extends WebActivity implements a_2, b_2 {
    public static final int DEFAULT_VALUE = 0;
    public final c_2 viewBinder = new c_2(2);

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("url")) {
                this.url = extras.getString("url");
            }

            // Each extra overwrites its field only when present; without it the field keeps its
            // earlier value.
            if (extras.containsKey("themeResId")) {
                this.themeResId = extras.getInt("themeResId");
            }

            if (extras.containsKey("newActivityIgnore")) {
                this.newActivityIgnore = extras.getBoolean("newActivityIgnore");
            }
        }
        // setTheme runs even when there are no extras, applying the current themeResId. onCreate
        // calls this before super.onCreate and setContentView, so the theme is in place before the
        // layout is inflated.
        setTheme(this.themeResId);
    }

    @Override
    public <T extends View> T j(int id) {
        return G().e(id);
    }

    @Override
    public void l(a_2 viewFinder) {
        this.toolbar = (Toolbar) viewFinder.j(R.id.toolbar);
        this.progressBar = (ProgressBar) viewFinder.j(R.id.progress_bar);
        this.webView = (WebView) viewFinder.j(R.id.web_view);
        // The three setup calls follow the lookups, so they see the toolbar, progressBar and
        // webView fields already assigned.
        initToolbar();
        initWebView();
        loadPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 viewInjector = this.viewBinder;
        c_2 previousInjector = c_2.c;
        c_2.c = viewInjector;
        c_2.b(this);
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        this.webViewHelper = new WebViewHelper(this);
        this.sessionStore = SessionStore.getInstance(this);
        this.settingsStore = SettingsStore.getInstance(this);
        this.eventTracker = EventTracker.getInstance(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        c_2.c = previousInjector;
        setContentView(R.layout.activity_web);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The activity's menu is inflated first, and the superclass may then add to it. The
        // superclass's return value is ignored, and true is returned so the menu is shown.
        getMenuInflater().inflate(R.menu.activity_web, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Both the platform home id and the app's own R.id.home close the activity.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.forward_menu) {
            this.webView.goForward();
            return true;
        } else if (itemId != R.id.refresh_menu) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            this.webView.reload();
            return true;
        }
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
