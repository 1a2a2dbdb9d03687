/*
 * Shows the campaign list in a WebView. The source extra is read from the launching intent in
 * onCreate and again whenever setIntent replaces the intent. onCreate also creates the web helper,
 * URL resolver, settings and tracker before super.onCreate, then sets the layout. bindViews finds
 * the toolbar, progress bar and web view, configures the view, installs CampaignWebViewClient and
 * a gesture detector, and loads the campaign address with source as a query value. The options
 * menu closes the screen on Up or home, goes forward, or reloads the page.
 */
package com.m3.app.android.app.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import campaign.CampaignGestureListener;
import campaign.CampaignWebActivity;
import campaign.CampaignWebViewClient;

import com.m3.app.android.R;

import services.AppSettings;
import services.LauncherTracker;
import services.UrlResolver;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import viewinjection.ViewInjector;

import web.WebViewHelper;

public final class CampaignWebActivity_ extends CampaignWebActivity
    implements ViewFinder, ViewBindingOwner
{
    public final ViewInjector injector = new ViewInjector(2);



    /**
     * source is left unchanged when the intent has no extras or no source key; a key that is
     * present with a null value sets source to null.
     */
    public final void loadSourceExtra()
    {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if(extras == null)
            return;
        if(extras.containsKey("source"))
        { 
            source = extras.getString("source");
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
        progressBar = finder.findView(R.id.progress_bar);
        webView = finder.findView(R.id.web_view);

        setupToolbar();
        setupViews();
        setTitle(getString(R.string.label_campaign));
        analytics.start();
        // The helper configures and attaches the view before a client is set and a page is loaded,
        // so its setup is in place for the first load.
        webHelper.configure(webView);
        webHelper.attach(webView);
        // The client gets the same resolver, settings, cookie store and helper that this activity
        // holds.
        webView.setWebViewClient(new CampaignWebViewClient(this,urlResolver,settings,cookieStore ,webHelper));
        gestureDetector = new GestureDetector(this, new CampaignGestureListener(this));
        // %s inserts source as given: source "menu" yields mkep=menu&from=app, and a null source
        // yields the text null. The full address then passes through urlResolver.resolve before
        // loading.
        webView.loadUrl(urlResolver.resolve(String.format("https://campaign.example/sp/custompagepart/app_campaign_list/campaignList.htm?mkep=%s&from=app", new Object[] {
            source        
        })));
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // This activity's injector is the current one only while the superclass is created.
        ViewInjector own = injector;
        ViewInjector previous = ViewInjector.current;
        ViewInjector.current = own;
        // Mode 0 is Context.MODE_PRIVATE; the returned preferences are not kept.
        getSharedPreferences("Preferences", 0);
        ViewInjector.register(this);
        windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        webHelper = new WebViewHelper(this);
        urlResolver = UrlResolver.getInstance(this);
        settings = AppSettings.getInstance(this);
        tokenStore = LauncherTracker.getInstance(this);
        // This runs before super.onCreate, so source is already set when the superclass starts.
        loadSourceExtra();
        super.onCreate(bundle);
        ViewInjector.current = previous;
        
        
        setContentView(R.layout.activity_web);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_web, menu);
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
        if(id == R.id.forward_menu)
        {
            webView.goForward();
            return true;
        }
        if(id == R.id.refresh_menu)
        {
            webView.reload();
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
        // This keeps source in step with the latest intent.
        loadSourceExtra();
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
}
