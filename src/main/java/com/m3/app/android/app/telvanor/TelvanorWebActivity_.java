/*
 * Sets up a web page screen with a toolbar, a progress bar, a web view and a calendar registration
 * view. onCreate makes viewInjector the current LifecycleInjector, fills the repositories, URL
 * builder, item factory and screen logger, reads the intent extras, runs the superclass onCreate,
 * puts the previous injector back, and then sets the layout. After that, each setContentView
 * overload calls injectViews. readExtras always ends by applying themeResId, so the theme is set
 * before any layout is inflated. bindViews assigns the views, runs the setup steps, hides the
 * calendar registration view and logs the screen.
 */
package com.m3.app.android.app.telvanor;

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

import injection.LifecycleInjector;

import com.google.common.base.Optional;
import com.m3.app.android.R;
import com.m3.app.android.domain.telvanor.WebConference;
import com.m3.app.android.model.eop.LauncherId;

import listeners.ClickListener;

import items.ItemFactory;

import telvanor.TelvanorWebActivity;

import data.WebconRepository;

import services.UrlBuilder;
import services.TopicAnalytics;
import services.ConfigRepository;
import services.UserRepository;
import services.CalendarRepository;

import views.ViewFinder;
import views.ViewBinder;

public final class TelvanorWebActivity_
    extends TelvanorWebActivity
    implements ViewFinder, ViewBinder {

    public final static int DEFAULT_ID = 0;
    public final LifecycleInjector viewInjector = new LifecycleInjector(2);

    //region Extras

    public final void readExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras the theme is still applied, using the themeResId value the field already
        // holds, so both paths end in setTheme.
        if (extras == null) {
            setTheme(themeResId);
            return;
        }
        // Keys are read only when present. For example, an intent that carries url but no
        // themeResId keeps the earlier themeResId and applies it at the end.
        if (extras.containsKey("url")) {
            this.url = extras.getString("url");
        }
        if (extras.containsKey("themeResId")) {
            this.themeResId = extras.getInt("themeResId");
        }
        if (extras.containsKey("newActivityIgnore")) {
            this.newActivityIgnore = extras.getBoolean("newActivityIgnore");
        }
        if (extras.containsKey("webConferenceId")) {
            // These extras hold serialized Guava Optional values and are cast to the raw Optional
            // type, so the type of the wrapped value is not checked here.
            this.webConferenceId = ((Optional) extras.getSerializable("webConferenceId"));
        }
        if (extras.containsKey("gpId")) {
            this.gpId = ((Optional) extras.getSerializable("gpId"));
        }
        if (extras.containsKey("mkep")) {
            this.mkep = ((Optional) extras.getSerializable("mkep"));
        }
        if (extras.containsKey("pageContext")) {
            this.pageContext = ((Optional) extras.getSerializable("pageContext"));
        }
        if (extras.containsKey("displaySite")) {
            this.displaySite = ((Optional) extras.getSerializable("displaySite"));
        }
        if (extras.containsKey("displaySiteLowerCase")) {
            this.displaySiteLowerCase = ((Optional) extras.getSerializable("displaySiteLowerCase"));
        }
        if (extras.containsKey("tc")) {
            this.tc = ((Optional) extras.getSerializable("tc"));
        }
        if (extras.containsKey("webConference")) {
            this.webConference = ((WebConference) extras.getSerializable("webConference"));
        }
        if (extras.containsKey("launcherId")) {
            this.launcherId = ((LauncherId) extras.getSerializable("launcherId"));
        }
        // The theme is applied last, after themeResId may have been replaced. Because onCreate
        // calls readExtras before super.onCreate and setContentView, the theme is in place before
        // the layout is inflated.
        setTheme(themeResId);
    }

    //endregion

    @Override
    public <T extends View> T findView(int i) {
        return F().e(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LifecycleInjector previous = LifecycleInjector.current;
        LifecycleInjector.current = viewInjector;
        LifecycleInjector.inject(this);
        this.windowManager = ((WindowManager) (super.getSystemService("window")));
        this.itemFactory = new ItemFactory(this);
        this.userRepository = UserRepository.getInstance(this);
        this.configRepository = ConfigRepository.getInstance(this);
        this.urlBuilder = UrlBuilder.getInstance(this);
        this.telvanorRepository = WebconRepository.getInstance(this);
        this.calendarRepository = CalendarRepository.getInstance(this);
        this.screenLogger = TopicAnalytics.getInstance(this);
        readExtras();
        super.onCreate(savedInstanceState);
        // The previous injector is restored before setContentView, so view injection depends on
        // the overloads calling viewInjector directly.
        LifecycleInjector.current = previous;
        setContentView(R.layout.activity_telvanor_web);
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_web, menu);
        super.onCreateOptionsMenu(menu);
        return true;
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            this.finish();
            return true;
        }
        // Both home ids finish the activity. The forward and refresh items act on webView, which
        // must already have been assigned by bindViews, and any other id goes to the superclass.
        if (itemId == R.id.home) {
            this.finish();
            return true;
        }
        if (itemId == R.id.forward_menu) {
            this.webView.goForward();
            return true;
        }
        if (itemId == R.id.refresh_menu) {
            this.webView.reload();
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
        // super.setIntent runs first so that readExtras, which calls getIntent, sees the new
        // intent. This also calls setTheme again on the running activity.
        super.setIntent(newIntent);
        readExtras();
        }

    @Override
    public void bindViews(ViewFinder paramViewFinder) {
        this.toolbar = ((Toolbar) paramViewFinder.findView(R.id.toolbar));
        this.progressBar = ((ProgressBar) paramViewFinder.findView(R.id.progress_bar));
        this.webView = ((WebView) paramViewFinder.findView(R.id.web_view));
        this.calendarRegistrationView = paramViewFinder.findView(R.id.calender_registration_view);
        setUpToolbar();
        setUpActionBar();
        setUpWebView();
        // The listener is attached, but the view then starts hidden with GONE, so it stays out of
        // reach until something makes it visible.
        this.calendarRegistrationView.setOnClickListener(new ClickListener(this));
        this.calendarRegistrationView.setVisibility(View.GONE);
        this.screenLogger.logScreen(this.launcherId, "m3comapp_10_2");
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
