/*
 * Handles taps on the drawer's secondary menu. The position fixed at construction selects one
 * DrawerNavigationEvent, which is appended to the view model's pendingEvents state flow; an EOP
 * tap with a tag tied to that position is then recorded. Every branch queues an event and then
 * logs, and nothing is navigated here directly. The view model is fetched from the fragment on
 * each click.
 */
package com.m3.app.android.feature.contents.drawer;

import android.view.View;

import com.m3.app.shared.domain.eop.EopAction;
import com.m3.app.shared.domain.eop.EopService;
import com.m3.app.shared.feature.eop.EopRecommendFeature;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.StateFlowImpl;

import app.tracking.keys.TrackingKey;

public final class DrawerSecondaryMenuClickListener implements View.OnClickListener {
    /**
     * Index 0 to 4 picks a named action; any other value, negative included, opens the action
     * point history.
     */
    public final int position;
    /**
     * Used on each click to reach the view model; nothing from it is cached.
     */
    public final DrawerNavigationFragment fragment;

    public DrawerSecondaryMenuClickListener(DrawerNavigationFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (position) {
            case 0: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                StateFlowImpl events = vm.pendingEvents;
                Object items;
                // Retries until the event is appended without a concurrent change.
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.OpenAccountSettings()))) {
                }
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "smenu_account_settings");
                break;
            }
            case 1: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                StateFlowImpl events = vm.pendingEvents;
                Object items;
                // Same retry loop as case 0: compareAndSet only swaps when the flow still holds
                // the list read a moment before, so an append racing with another one is retried
                // rather than lost.
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.LaunchWebinarApp()))) {
                }
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "smenu_m3webinar");
                break;
            }
            case 2: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                StateFlowImpl events = vm.pendingEvents;
                Object items;
                // Queues the contact-setting event; the tag recorded next is smenu_contact_m3.
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.OpenContactSetting()))) {
                }
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "smenu_contact_m3");
                break;
            }
            case 3: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                StateFlowImpl events = vm.pendingEvents;
                Object items;
                // Only queues a confirmation event; logging out is not performed in this listener.
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.ShowLogoutConfirmation()))) {
                }
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "smenu_logout");
                break;
            }
            case 4: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                StateFlowImpl events = vm.pendingEvents;
                Object items;
                // The OpenSettings event is logged with the tag smenu_disease.
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.OpenSettings()))) {
                }
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "smenu_disease");
                break;
            }
            // Reached for every position other than 0 to 4.
            default: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                StateFlowImpl events = vm.pendingEvents;
                Object items;
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.OpenActionPointHistory()))) {
                }
                // Tag actionHistory has no smenu_ prefix, unlike the other branches.
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "actionHistory");
                break;
            }
        }
    }
}
