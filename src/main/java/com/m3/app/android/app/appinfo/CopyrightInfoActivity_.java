package com.m3.app.android.app.appinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import assets.AssetJsonSource;

import com.m3.app.android.R;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

import info.CopyrightInfoActivity;
import info.CopyrightInfoConsumer;

import java.util.Objects;

import scope.ScopedObservable;

import data.FlatMapFunction;

import schedulers.WorkSchedulers;

import services.CopyrightInfoPresenter;
import services.CopyrightInfoPresenter_;

import ui.LifecycleScopes;

import uithread.UiSchedulers;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import viewinjection.ViewInjector;

public final class CopyrightInfoActivity_ extends CopyrightInfoActivity
    implements ViewFinder, ViewBindingOwner
{
    public final ViewInjector injector = new ViewInjector(2);



    @Override
    public <T extends View> T findView(int id)
    {
        return getDelegate().findViewById(id);
    }

    @Override
    public void bindViews(ViewFinder finder)
    {
        toolbar = finder.findView(R.id.toolbar);
        listView = finder.findView(R.id.list_view);

        setupToolbar();
        setupViews();
        setTitle(R.string.label_copyright_info);
        // Reads licenses.json in the background and hands the result or the error to the two consumers.
        CopyrightInfoPresenter copyrightPresenter = (CopyrightInfoPresenter)presenter;
        // The asset is read through the presenter's application context rather than through this
        // activity.
        Context context = copyrightPresenter.context;
        AssetJsonSource licenseSource = new AssetJsonSource(context, "licenses.json");
        Observable observable = new ObservableCreate<>(licenseSource).j(new FlatMapFunction(copyrightPresenter));
        Scheduler scheduler = WorkSchedulers.background;
        // This throws NullPointerException with this message if no background scheduler is set,
        // before anything is subscribed.
        Objects.requireNonNull(scheduler, "scheduler is null");
        ((ScopedObservable)new ObservableSubscribeOn<>(observable, scheduler)
                .o(UiSchedulers.main())
                .e(LifecycleScopes.from(this)))
                .subscribe(new CopyrightInfoConsumer(this, 0), new CopyrightInfoConsumer(this, 1));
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
        // Only null is checked, so the presenter is built on the first launch in the process and
        // reused by every later one.
        if(CopyrightInfoPresenter_.instance == null) {
            // The shared presenter is created with no injector in effect.
            ViewInjector outer = ViewInjector.current;
            ViewInjector.current = null;
            // The application context outlives this activity, so the shared presenter is given no
            // reference to this screen.
            Context applicationContext = getApplicationContext();
            CopyrightInfoPresenter_.instance = new CopyrightInfoPresenter_(applicationContext);
            CopyrightInfoPresenter_.instance.context = applicationContext;
            ViewInjector.current = outer;
        }
        // presenter is assigned before super.onCreate, so it is already set while the superclass
        // runs.
        presenter = CopyrightInfoPresenter_.instance;
        super.onCreate(bundle);
        ViewInjector.current = previous;
        
        
        setContentView(R.layout.activity_copyright_info);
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
        super.setContentView(layoutResID);
        // The layout is installed before injection, so the list and toolbar can be found.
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
