/*
 * Handles a tab click by starting a pager scroll in a coroutine and then reporting the clicked
 * tab. The action captures the scope, callback, tab, pager state and an int when it is built. Each
 * invoke launches a new coroutine, so repeated clicks start repeated scrolls.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ServiceShortcutTabClickAction implements Function0<Unit> {
    public final CoroutineScope coroutineScope;
    public final Function1 onTabSelected;
    public final TabItem tabItem;
    public final PagerState pagerState;
    public final int changedFlags;

    public ServiceShortcutTabClickAction(CoroutineScope coroutineScope, Function1 onTabSelected, TabItem tabItem, PagerState pagerState, int changedFlags) {
        this.coroutineScope = coroutineScope;
        this.onTabSelected = onTabSelected;
        this.tabItem = tabItem;
        this.pagerState = pagerState;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        TabItem it = this.tabItem;
        PagerState pagerState = this.pagerState;
        int changedFlags = this.changedFlags;
        CoroutineScope coroutineScope = this.coroutineScope;
        // Launches the pager update in the scope, then reports the selected tab.
        Function2 block = (scope, continuation) -> ServiceShortcutAndBrowsingHistoryScrollEffectKt.scrollToIndex(pagerState, changedFlags, (kotlin.coroutines.Continuation) continuation);
        // launch returns without waiting for the block, so onTabSelected below may run before the
        // scroll finishes; EmptyCoroutineContext adds nothing to the scope's own context.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        this.onTabSelected.invoke(it);
        return Unit.INSTANCE;
    }
}
