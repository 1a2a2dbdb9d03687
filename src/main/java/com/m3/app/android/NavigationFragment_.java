/*
 * Supplies the wiring for NavigationFragment: during onCreate it fetches the services from their
 * factories, inflates the side menu layout, and once the view exists assigns every view field. It
 * then binds the click listeners, refreshes the menu and starts the customize area load. In
 * onDestroyView it clears all view references. The lifecycle order matters: services are set in
 * onCreate, views in onViewChanged, and no base method that touches a view may run outside that
 * window.
 */
package com.m3.app.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m3.app.android.app.CustomizeAreaView;
import com.m3.app.android.client.SessionInitializer;
import com.m3.app.android.client.ConfigInitializer;
import com.m3.app.android.client.CustomizeAreaClientFactory;
import com.m3.app.android.client.CampaignCountClientFactory;
import com.m3.app.android.service.impl.CustomizeAreaServiceFactory;
import com.m3.app.android.service.impl.UserServiceFactory;
import com.m3.app.android.service.impl.EopTrackerFactory;
import com.m3.app.android.view.ObservableScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NavigationFragment_ extends NavigationFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Registers this fragment with whatever notifier is current, which onCreate arranges to be
     * this instance's own helper.
     */
    private void injectServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The config and session initializers are called only for their effects; their return
        // values are not kept.
        ConfigInitializer.getInstance(getActivity());
        campaignCountClient = CampaignCountClientFactory.getInstance(getActivity());
        customizeAreaClient = CustomizeAreaClientFactory.getInstance(getActivity());
        SessionInitializer.getInstance(getActivity());
        userService = UserServiceFactory.getInstance(getActivity());
        eopTracker = EopTrackerFactory.getInstance(getActivity());
        customizeAreaService = CustomizeAreaServiceFactory.getInstance(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Returns null before onCreateView or after onDestroyView, when there is no root view to
        // search.
        return rootView == null ? null : (T) rootView.findViewById(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper is swapped in so that the registration done in injectServices goes to this
        // fragment. The previous notifier is restored afterwards, and the services are set before
        // the base onCreate runs.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public void onDestroyView() {
        // The base call disposes pending loads first; after that every view reference is dropped
        // so a destroyed view is not held.
        super.onDestroyView();
        rootView = null;
        scrollView = null;
        topItem = null;
        campaignItem = null;
        customizeAreaItem = null;
        customizeAreaItemSeparator = null;
        pushNotificationSettingItem = null;
        diseaseCategorySettingItem = null;
        serviceSettingItem = null;
        m3PointItem = null;
        activityPointItem = null;
        logoutItem = null;
        m3TodoPlusAppItem = null;
        m3WebinarAppItem = null;
        m3CareerAppItem = null;
        m3ComSiteItem = null;
        contactM3Item = null;
        appInfoItem = null;
        campaignCountView = null;
        userNameView = null;
        honorificView = null;
        m3PointView = null;
        activityPointView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base class supplies no view, side_menu is inflated without attaching it, because
        // the fragment manager adds the returned view to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.side_menu, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged through this fragment's helper, which binds the views now that
        // rootView is set.
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scrollView = (ObservableScrollView) hasViews.internalFindViewById(R.id.scroll_view);
        topItem = hasViews.internalFindViewById(R.id.top_item);
        campaignItem = hasViews.internalFindViewById(R.id.campaign_item);
        customizeAreaItem = (CustomizeAreaView) hasViews.internalFindViewById(R.id.customize_area_item);
        customizeAreaItemSeparator = hasViews.internalFindViewById(R.id.customize_area_item_separator);
        pushNotificationSettingItem = hasViews.internalFindViewById(R.id.push_notification_setting_item);
        diseaseCategorySettingItem = hasViews.internalFindViewById(R.id.disease_category_setting_item);
        serviceSettingItem = hasViews.internalFindViewById(R.id.service_setting_item);
        m3PointItem = hasViews.internalFindViewById(R.id.m3_point_item);
        activityPointItem = hasViews.internalFindViewById(R.id.activity_point_item);
        logoutItem = hasViews.internalFindViewById(R.id.logout_item);
        m3TodoPlusAppItem = hasViews.internalFindViewById(R.id.m3_todo_plus_app_item);
        m3WebinarAppItem = hasViews.internalFindViewById(R.id.m3_webinar_app_item);
        m3CareerAppItem = hasViews.internalFindViewById(R.id.m3_career_app_item);
        m3ComSiteItem = hasViews.internalFindViewById(R.id.m3_com_site_item);
        contactM3Item = hasViews.internalFindViewById(R.id.contact_m3_item);
        appInfoItem = hasViews.internalFindViewById(R.id.app_info_item);
        campaignCountView = (TextView) hasViews.internalFindViewById(R.id.campaign_count_view);
        userNameView = (TextView) hasViews.internalFindViewById(R.id.user_name_view);
        honorificView = (TextView) hasViews.internalFindViewById(R.id.honorific_view);
        m3PointView = (TextView) hasViews.internalFindViewById(R.id.m3_point_view);
        activityPointView = (TextView) hasViews.internalFindViewById(R.id.activity_point_view);
        // These calls need every field above, so they come last. refreshAll draws with the
        // selector held at that moment, and loadCustomizeArea redraws once areas arrive.
        bindClickListeners();
        refreshAll();
        loadCustomizeArea();
    }
}
