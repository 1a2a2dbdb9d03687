/*
 * Handles taps on the drawer's main menu. The position given at construction selects one action.
 * Most actions append a DrawerNavigationEvent to the view model's pendingEvents state flow and
 * then record an EOP tap with a fixed tag. The listener only queues events and does not navigate
 * itself. The view model is fetched through the fragment on every click, so the fragment must be
 * able to supply it whenever a tap arrives. Position 3 switches the contents tab instead of
 * queuing an event, and position 2 records no tap.
 */
package com.m3.app.android.feature.contents.drawer;

import android.view.View;

import com.m3.app.android.domain.common.M3Service;
import com.m3.app.android.domain.contents.ContentsActionCreator;
import com.m3.app.shared.domain.eop.EopAction;
import com.m3.app.shared.domain.eop.EopService;
import com.m3.app.shared.feature.eop.EopRecommendFeature;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.StateFlowImpl;

import app.tracking.keys.TrackingKey;

public final class DrawerMainMenuClickListener implements View.OnClickListener {
    /**
     * Menu index fixed at construction; 0 to 6 pick specific actions, and any other value,
     * negative included, falls to the point-history branch.
     */
    public final int position;
    /**
     * Looked up for its view model on every click; the view model is not cached in the listener.
     */
    public final DrawerNavigationFragment fragment;

    public DrawerMainMenuClickListener(DrawerNavigationFragment fragment, int position) {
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
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.OpenAnnouncement()))) {
                }
                // Logging comes after the event is queued, so the tap is recorded once the append
                // has succeeded.
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "smenu_announcement");
                break;
            }
            case 1: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                StateFlowImpl events = vm.pendingEvents;
                Object items;
                // Same lock-free append as case 0: read the list, build a new one with plus, and
                // swap it in only if the flow still holds the list that was read. For example [A]
                // becomes [A, LaunchTodoPlusApp]; if another thread had already made it [A, B],
                // the swap fails and the loop retries, giving [A, B, LaunchTodoPlusApp].
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.LaunchTodoPlusApp()))) {
                }
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "smenu_myaapp");
                break;
            }
            case 2: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                StateFlowImpl events = vm.pendingEvents;
                Object items;
                // Queues the career-app event but, unlike the other branches, records no EOP tap.
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.LaunchCareerApp()))) {
                }
                break;
            }
            // Home calls the action creator directly to switch to the TOP tab and adds nothing to
            // pendingEvents.
            case 3: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                // Mask 2 leaves the second argument at its default value.
                ContentsActionCreator.switchTab$default(vm.contentsActionCreator, M3Service.TOP, null, 2);
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "smenu_home");
                break;
            }
            case 4: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                StateFlowImpl events = vm.pendingEvents;
                Object items;
                // plus builds a new list with the event appended, so earlier queued events are
                // kept and stay in order.
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.OpenMobileSite()))) {
                }
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "smenu_m3comsite");
                break;
            }
            case 5: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                StateFlowImpl events = vm.pendingEvents;
                Object items;
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.OpenAppInfo()))) {
                }
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "smenu_application");
                break;
            }
            case 6: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                StateFlowImpl events = vm.pendingEvents;
                Object items;
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.OpenPushSetting()))) {
                }
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "smenu_push");
                break;
            }
            // Taken for any position other than 0 to 6.
            default: {
                DrawerNavigationFragment frag = fragment;
                DrawerNavigationViewModel vm = frag.getDrawerNavigationViewModel();
                StateFlowImpl events = vm.pendingEvents;
                Object items;
                while (!events.compareAndSet(items = events.getValue(), CollectionsKt.plus((List) items, new DrawerNavigationEvent.OpenPointHistory()))) {
                }
                // This tag has no smenu_ prefix, unlike the other branches.
                EopRecommendFeature.sendSimple(vm.drawerNavigationEopLogger, EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigationKey.INSTANCE, "pointHistory");
                break;
            }
        }
    }
}
