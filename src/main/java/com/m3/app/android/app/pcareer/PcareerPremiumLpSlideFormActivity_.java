/*
 * Activity that hosts the premium LP slide form. In onCreate it injects collaborators, reads the
 * inflow source from the intent extras and sets its layout, and every setContentView overload then
 * calls injector.bind(this). Binding sets the toolbar as the action bar, starts a combined fetch
 * of profile, basic info, regions and job types through the view model, and attaches the form's
 * navigation graph to the host fragment view. onActivityResult records the outcome of request 1
 * with the tracker and may close the screen.
 */
package com.m3.app.android.app.pcareer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.t_2;

import views.ViewBindingOwner;
import views.ViewFinder;

import com.m3.app.android.domain.eop.EopEvent;
import com.m3.app.android.domain.pcareer.InflowSource;

import injection.ViewInjector;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import pcareermodels.BasicInfo;
import pcareermodels.JobTypeList;
import pcareermodels.ProfileData;
import pcareermodels.RegionList;

import pcareerviewmodels.PcareerViewModel;
import pcareerviewmodels.ResultCombiner;
import pcareerviewmodels.ViewModelAction;

import clients.ApiClient;
import clients.PcareerClientFactory;

import tracking.EopUserTrackerFactory;

@SuppressLint("Registered")
public final class PcareerPremiumLpSlideFormActivity_ extends PcareerPremiumLpSlideFormActivity
    implements ViewFinder, ViewBindingOwner
{

    public static final int FLAGS;
    public final ViewInjector injector = new ViewInjector(2);

    static
    {
        FLAGS = 0;
    }

    public PcareerPremiumLpSlideFormActivity_()
    {
    }

    /**
     * When the intent has no extras or no "inflowSource" key, inflowSource is left unchanged, so a
     * later intent without the key keeps the earlier value.
     */
    public final void loadInflowSource()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("inflowSource"))
        {
            inflowSource = (InflowSource)bundle.getParcelable("inflowSource");
        }
    }

    @Override
    public <T extends View> T findView(int i)
    {
        return getDelegate().findViewById(i);
    }

    @Override
    public void bindViews(ViewFinder viewfinder)
    {
        toolbar = (Toolbar)viewfinder.findView(com.m3.app.android.R.id.toolbar);
        PcareerViewModel model = (PcareerViewModel)getViewModel();
        Single<ProfileData> profile = model.repository.fetchProfile(model.config.getId());
        Single<BasicInfo> basicInfo = model.repository.fetchBasicInfo();
        Single<RegionList> regions = model.repository.fetchRegions();
        Single<JobTypeList> jobTypes = model.repository.fetchJobTypes();
        ResultCombiner combiner = new ResultCombiner<>();
        // Single.zip waits for all four fetches and hands their results to the combiner. The first
        // consumer gets the combined value, and the second gets the error if any fetch fails.
        Disposable disposable = Single.zip(profile, basicInfo, regions, jobTypes, combiner)
                .subscribe(new ViewModelAction(model, 1), new ViewModelAction(model, 2));
        // The subscription goes into the view model's composite, so its disposal follows that
        // composite rather than the activity.
        CompositeDisposable disposables = model.disposables;
        disposables.add(disposable);
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null)
        {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(com.m3.app.android.R.string.msg_pcareer_premium_lp_title_text));
        View view;
        // On API 28 and later, requireViewById throws when the host view is missing. Older
        // versions check for null and throw IllegalArgumentException, so both paths fail in the
        // same situation.
        if (Build.VERSION.SDK_INT >= 28)
        {
            view = requireViewById(com.m3.app.android.R.id.pcareer_premium_lp_host_fragment);
        } else
        {
            view = findViewById(com.m3.app.android.R.id.pcareer_premium_lp_host_fragment);
            if (view == null)
            {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        NavController controller = t_2.b(view);
        // Without a controller for the host view the graph cannot be set, so the activity fails
        // here.
        if (controller == null)
        {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131296931");
        }
        controller.setGraph(com.m3.app.android.R.navigation.pcareer_premium_lp_slide_form_navigation, null);
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Only request code 1 is handled. Result code -1 (Activity.RESULT_OK) is tracked as
        // "cancel" and finishes the activity; any other code, such as 0, is tracked as "continue"
        // and the screen stays.
        if (i == 1)
        {
            EopEvent event = EopEvent.TAP;
            if (j == -1)
            {
                getEopUserTracker().track(event, "m3comapp_14_1", "cancel");
                finish();
            } else
            {
                getEopUserTracker().track(event, "m3comapp_14_1", "continue");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Fields are injected and the inflow source is read before super.onCreate, so they are
        // already set when the superclass runs. The layout is set last, and that triggers
        // injector.bind.
        ViewInjector viewinjector = ViewInjector.current;
        ViewInjector.current = injector;
        ViewInjector.inject(this);
        eopUserTracker = EopUserTrackerFactory.create(this);
        pcareerClient = PcareerClientFactory.create(this);
        bitmapClient = ApiClient.create(this);
        loadInflowSource();
        super.onCreate(bundle);
        ViewInjector.current = viewinjector;
        setContentView(com.m3.app.android.R.layout.activity_pcareer_premium_lp_slideform);
    }

    @Override
    public void setContentView(int i)
    {
        // Binding follows the super call because the views must exist in the content before they
        // can be looked up.
        super.setContentView(i);
        injector.bind(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        loadInflowSource();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injector.bind(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        injector.bind(this);
    }
}
