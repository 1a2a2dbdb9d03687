package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click handler for one tab; it moves the pager and notifies the caller.
 */
public final class ServiceShortcutTabClickAction implements Function0 {
    public final Ia.c_2 coroutineScope;
    public final Function1 onTabSelected;
    public final TabItem tabItem;
    public final PagerState pagerState;
    public final int changedFlags;

    public ServiceShortcutTabClickAction(Ia.c_2 coroutineScope, Function1 onTabSelected, TabItem tabItem, PagerState pagerState, int changedFlags) {
        this.coroutineScope = coroutineScope;
        this.onTabSelected = onTabSelected;
        this.tabItem = tabItem;
        this.pagerState = pagerState;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        TabItem it = this.tabItem;
        PagerState pagerState = this.pagerState;
        int changedFlags = this.changedFlags;
        Ia.c_2 coroutineScope = this.coroutineScope;
        // Launches the pager update in the scope, then reports the selected tab.
        ServiceShortcutAndBrowsingHistoryScreenKt$ServiceShortcutAndBrowsingHistoryScreen$4$1$2$1$1$1$1 block = new ServiceShortcutAndBrowsingHistoryScreenKt$ServiceShortcutAndBrowsingHistoryScreen$4$1$2$1$1$1$1(pagerState, changedFlags, null);
        // The launch is asynchronous, so onTabSelected runs without waiting for the pager to
        // finish moving.
        kotlinx.coroutines.f_2.l(coroutineScope, null, null, block, 3);
        this.onTabSelected.invoke(it);
        return Unit.INSTANCE;
    }
}
