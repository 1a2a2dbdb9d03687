/*
 * Fragment for step 2 of the slide form, where a wishful time, a prefecture and a city are picked
 * from spinners. After binding in onViewCreated, the prefecture and wishful time spinners get
 * adapters filled from the view model's lists and are preset to the view model's current choice.
 * City data arrives through cityLiveData. Each spinner gets its own touch and selection listener.
 * The next button tracks a tap and navigates on, and all view references are cleared in
 * onDestroyView.
 */
package com.m3.app.android.app.pcareer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.navigation.fragment.NavHostFragment;

import views.ViewBindingOwner;
import views.ViewFinder;

import com.m3.app.android.domain.eop.EopEvent;

import injection.ViewInjector;

import pcareerviews.CitySelectedListener;
import pcareerviews.CityObserver;
import pcareerviews.PrefectureItemSelectedListener;
import pcareerviews.PrefectureObserver;
import pcareerviews.SpinnerTouchListener;
import pcareerviews.WishfulTimeItemSelectedListener;
import pcareerviews.WishfulTimeObserver;

import java.util.Iterator;

import pcareermodels.PrefectureItem;
import pcareermodels.WishfulTimeItem;

import pcareerviewmodels.PcareerViewModel;

public final class PcareerPremiumLpSlideFormStep2Fragment_ extends PcareerPremiumLpSlideFormStep2Fragment
    implements ViewFinder, ViewBindingOwner
{

    public View rootView;
    public final ViewInjector injector = new ViewInjector(2);

    public PcareerPremiumLpSlideFormStep2Fragment_()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // This injector is current only during inject(this) and super.onCreate, and then the
        // earlier one is restored.
        ViewInjector viewinjector = ViewInjector.current;
        ViewInjector.current = injector;
        ViewInjector.inject(this);
        super.onCreate(bundle);
        ViewInjector.current = viewinjector;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The superclass view is kept if non-null. Otherwise the step 2 layout is inflated without
        // attaching, and the container attaches it.
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (rootView == null)
        {
            rootView = layoutinflater.inflate(com.m3.app.android.R.layout.fragment_pcareer_premium_lp_slide_form_step2, viewgroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        rootView = null;
        wishfulTimeSpinner = null;
        prefectureSpinner = null;
        citySpinner = null;
        // The button is cleared with the other views so no detached button is kept.
        button = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        injector.bind(this);
    }

    @Override
    public <T extends View> T findView(int i)
    {
        // Yields null whenever no view exists, that is, before onCreateView or after
        // onDestroyView.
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
        wishfulTimeSpinner = (Spinner)viewfinder.findView(com.m3.app.android.R.id.wishful_time_spinner);
        prefectureSpinner = (Spinner)viewfinder.findView(com.m3.app.android.R.id.prefecture_spinner);
        citySpinner = (Spinner)viewfinder.findView(com.m3.app.android.R.id.city_spinner);
        Button button = (Button)viewfinder.findView(com.m3.app.android.R.id.next_button);
        // The button is stored in the field before the null check, so the field is null when the
        // layout has no next_button.
        this.button = button;
        if (button != null)
        {
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    PcareerPremiumLpSlideFormStep2Fragment fragment = PcareerPremiumLpSlideFormStep2Fragment_.this;
                    fragment.getViewModel().tracker.track(EopEvent.TAP, "m3comapp_14_1", "next_2");
                    NavHostFragment.findNavController(fragment).navigate(com.m3.app.android.R.id.action_next, new Bundle(), null);
                }
            });
        }
        Spinner spinner = getPrefectureSpinner();
        // Items are shown with pcareer_spinner_item, and the dropdown uses the platform
        // simple_spinner_dropdown_item. The adapter holds whatever the view model's list contains
        // at this point.
        ArrayAdapter arrayadapter = new ArrayAdapter<>(requireContext(), com.m3.app.android.R.layout.pcareer_spinner_item);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        arrayadapter.addAll(getViewModel().prefectures);
        spinner.setAdapter(arrayadapter);
        getPrefectureSpinner().setOnTouchListener(new SpinnerTouchListener(this, 2));
        getPrefectureSpinner().setOnItemSelectedListener(new PrefectureItemSelectedListener(this));
        // Preselect the prefecture already chosen in the view model
        PcareerViewModel viewmodel = getViewModel();
        // Linear search for the index whose id equals the selected prefecture's id. For example,
        // ids 13, 27, 40 with selection 27 give i = 1. With no selection, an empty list or no
        // match, the loop ends with i = -1.
        Iterator<PrefectureItem> iterator = viewmodel.prefectures.iterator();
        int i = 0;
        while (true)
        {
            if (!iterator.hasNext())
            {
                i = -1;
                break;
            }
            int id = iterator.next().id;
            PrefectureItem selectedPrefecture = viewmodel.selectedPrefecture;
            if (selectedPrefecture != null && id == selectedPrefecture.id)
            {
                break;
            }
            i++;
        }
        Number wishfulTimePosition = null;
        Number prefecturePosition;
        // -1 becomes a null position, so the spinner keeps its default selection instead of being
        // given an invalid index.
        if (i == -1)
        {
            prefecturePosition = null;
        } else
        {
            prefecturePosition = i;
        }
        if (prefecturePosition != null)
        {
            int intValue = prefecturePosition.intValue();
            // With animate set to false, the spinner jumps straight to the position.
            getPrefectureSpinner().setSelection(intValue, false);
        }
        // These observers are registered after the preset, using the view lifecycle owner so they
        // end with the view.
        getViewModel().prefectureSelectionLiveData.observe(getViewLifecycleOwner(), new PrefectureObserver<>(this));
        getViewModel().cityLiveData.observe(getViewLifecycleOwner(), new CityObserver<>(this));
        // Each spinner gets its own SpinnerTouchListener instance, each with a different integer
        // argument.
        getCitySpinner().setOnTouchListener(new SpinnerTouchListener(this, 0));
        getCitySpinner().setOnItemSelectedListener(new CitySelectedListener(this));
        Spinner spinner1 = getWishfulTimeSpinner();
        ArrayAdapter arrayadapter1 = new ArrayAdapter<>(requireContext(), com.m3.app.android.R.layout.pcareer_spinner_item);
        arrayadapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        arrayadapter1.addAll(getViewModel().wishfulTimes);
        spinner1.setAdapter(arrayadapter1);
        getWishfulTimeSpinner().setOnTouchListener(new SpinnerTouchListener(this, 1));
        getWishfulTimeSpinner().setOnItemSelectedListener(new WishfulTimeItemSelectedListener(this));
        // Preselect the wishful time already chosen in the view model
        PcareerViewModel viewmodel1 = getViewModel();
        // The same search is run for the wishful time: ids are matched in order against
        // selectedWishfulTime. For example, ids 1, 2, 3 with selection 3 give j = 2. On no match j
        // stays -1, wishfulTimePosition stays null and the selection is left alone.
        Iterator<WishfulTimeItem> iterator1 = viewmodel1.wishfulTimes.iterator();
        int j = 0;
        while (true)
        {
            if (!iterator1.hasNext())
            {
                j = -1;
                break;
            }
            int id = iterator1.next().id;
            WishfulTimeItem selectedWishfulTime = viewmodel1.selectedWishfulTime;
            if (selectedWishfulTime != null && id == selectedWishfulTime.id)
            {
                break;
            }
            j++;
        }
        if (j != -1)
        {
            wishfulTimePosition = j;
        }
        if (wishfulTimePosition != null)
        {
            int intValue = wishfulTimePosition.intValue();
            getWishfulTimeSpinner().setSelection(intValue, false);
        }
        getViewModel().wishfulTimeLiveData.observe(getViewLifecycleOwner(), new WishfulTimeObserver<>(this));
    }

}
