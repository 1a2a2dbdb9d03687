/*
 * Fragment for step 1 of the slide form. It inflates its layout unless the superclass supplies a
 * view, binds views in onViewCreated and then connects them to the view model. Image, text,
 * positions, spinner, employment, error and enabled LiveData are observed with the view lifecycle.
 * The employment spinner gets touch and selection listeners, and the view model's query stream
 * feeds an ErrorObserver. The next button tracks a tap and navigates to the next step. View
 * references are held only between onCreateView and onDestroyView.
 */
package com.m3.app.android.app.pcareer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import views.ViewBindingOwner;
import views.ViewFinder;

import com.m3.app.android.domain.eop.EopEvent;
import com.uber.autodispose.ObservableSubscribeProxy;

import injection.ViewInjector;

import io.reactivex.android.schedulers.AndroidSchedulers;

import pcareerviews.ContentsDetailPage;
import pcareerviews.EmploymentObserver;
import pcareerviews.EmploymentTypeTouchListener;
import pcareerviews.EnabledObserver;
import pcareerviews.ErrorLiveDataObserver;
import pcareerviews.ImageObserver;
import pcareerviews.ItemSelectedListener;
import pcareerviews.PositionsObserver;
import pcareerviews.SpinnerObserver;
import pcareerviews.TextObserver;

import observers.ErrorObserver;

import helpers.CommonHelper;

import rxutils.AutoDisposeUtil;

public final class PcareerPremiumLpSlideFormStep1Fragment_ extends PcareerPremiumLpSlideFormStep1Fragment
    implements ViewFinder, ViewBindingOwner
{

    public View rootView;
    public final ViewInjector injector = new ViewInjector(2);

    public PcareerPremiumLpSlideFormStep1Fragment_()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Injection and CommonHelper creation happen before super.onCreate, and the previous
        // global injector is restored afterward.
        ViewInjector viewinjector = ViewInjector.current;
        ViewInjector.current = injector;
        ViewInjector.inject(this);
        commonHelper = new CommonHelper(getActivity());
        super.onCreate(bundle);
        ViewInjector.current = viewinjector;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // A non-null view from the superclass is used as is. Otherwise the step 1 layout is
        // inflated with attachToRoot false, and the fragment's container attaches it.
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (rootView == null)
        {
            rootView = layoutinflater.inflate(com.m3.app.android.R.layout.fragment_pcareer_premium_lp_slide_form_step1, viewgroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // The references are cleared once the view is gone, so the fragment, which can outlive its
        // view, does not keep the old hierarchy alive.
        super.onDestroyView();
        rootView = null;
        progressBar = null;
        scrollView = null;
        imageView = null;
        textView = null;
        appealPositions = null;
        employmentTypeSpinner = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        injector.bind(this);
    }

    @Override
    public <T extends View> T findView(int i)
    {
        // Returns null before onCreateView or after onDestroyView, when there is no root to
        // search.
        if (rootView == null)
        {
            return null;
        } else
        {
            return rootView.findViewById(i);
        }
    }

    @Override
    public void bindViews(ViewFinder viewfinder)
    {
        progressBar = (ProgressBar)viewfinder.findView(com.m3.app.android.R.id.progress_bar);
        scrollView = (ScrollView)viewfinder.findView(com.m3.app.android.R.id.scroll_view);
        imageView = (ImageView)viewfinder.findView(com.m3.app.android.R.id.appeal_image_view);
        textView = (TextView)viewfinder.findView(com.m3.app.android.R.id.appeal_text);
        appealPositions = (ContentsDetailPage)viewfinder.findView(com.m3.app.android.R.id.appeal_positions);
        employmentTypeSpinner = (Spinner)viewfinder.findView(com.m3.app.android.R.id.employment_type_spinner);
        View view = viewfinder.findView(com.m3.app.android.R.id.next_button);
        // The click handler is attached only when the layout contains next_button.
        if (view != null)
        {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    PcareerPremiumLpSlideFormStep1Fragment fragment = PcareerPremiumLpSlideFormStep1Fragment_.this;
                    // The tap is tracked before navigating, and action_next gets an empty Bundle
                    // and no navigation options.
                    fragment.getViewModel().tracker.track(EopEvent.TAP, "m3comapp_14_1", "next_1");
                    NavHostFragment.findNavController(fragment).navigate(com.m3.app.android.R.id.action_next, new Bundle(), null);
                }
            });
        }
        // Observers use the view lifecycle owner, so they stop delivering when the view is
        // destroyed, and a recreated view registers fresh ones.
        getViewModel().imageLiveData.observe(getViewLifecycleOwner(), new ImageObserver<>(this));
        getViewModel().textLiveData.observe(getViewLifecycleOwner(), new TextObserver<>(this));
        getViewModel().positionsLiveData.observe(getViewLifecycleOwner(), new PositionsObserver<>(this));
        getViewModel().spinnerLiveData.observe(getViewLifecycleOwner(), new SpinnerObserver<>(this));
        getViewModel().employmentLiveData.observe(getViewLifecycleOwner(), new EmploymentObserver<>(this));
        getViewModel().errorLiveData.observe(getViewLifecycleOwner(), new ErrorLiveDataObserver<>(this));
        getEmploymentTypeSpinner().setOnTouchListener(new EmploymentTypeTouchListener(this));
        getEmploymentTypeSpinner().setOnItemSelectedListener(new ItemSelectedListener(this));
        getViewModel().enabledLiveData.observe(getViewLifecycleOwner(), new EnabledObserver<>(this));
        // Events are delivered on the main thread and disposed with the view lifecycle
        ObservableSubscribeProxy proxy = (ObservableSubscribeProxy)getViewModel().query
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDisposeUtil.disposeOnDestroy(getViewLifecycleOwner()));
        proxy.subscribe(new ErrorObserver(this));
    }

}
