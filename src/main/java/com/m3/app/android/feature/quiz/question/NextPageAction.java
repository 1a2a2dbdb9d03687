/*
 * Click action that moves a pager forward by one page. It reads the current page. If the next
 * index is below pageCount, it launches a coroutine in the given scope that jumps to that page
 * with zero offset. On the last page it does nothing.
 */
package com.m3.app.android.feature.quiz.question;

import androidx.compose.foundation.pager.PagerState;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

public final class NextPageAction implements Function0<Unit> {
    public final PagerState pagerState;
    public final int pageCount;
    public final CoroutineScope scope;

    public NextPageAction(PagerState defaultPagerState, int pageCount, CoroutineScope coroutineScope) {
        this.pagerState = defaultPagerState;
        this.pageCount = pageCount;
        this.scope = coroutineScope;
    }

    @Override
    public final Unit invoke() {
        PagerState pagerState = this.pagerState;
        int nextPage = pagerState.getCurrentPage() + 1;
        // Example: with pageCount 5 and current page 4, nextPage is 5, which fails this check, so
        // no scroll is launched.
        if (nextPage < this.pageCount) {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> pagerState.scrollToPage(nextPage, 0f, continuation));
        }
        return Unit.INSTANCE;
    }
}
