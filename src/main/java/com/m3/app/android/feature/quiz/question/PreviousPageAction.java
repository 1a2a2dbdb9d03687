/*
 * Click action that moves a pager back by one page. It subtracts one from the current page and,
 * when the result is not negative, launches a coroutine in the given scope that jumps to that page
 * with zero offset.
 */
package com.m3.app.android.feature.quiz.question;

import androidx.compose.foundation.pager.PagerState;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

public final class PreviousPageAction implements Function0<Unit> {
    public final PagerState pagerState;
    public final CoroutineScope scope;

    public PreviousPageAction(PagerState defaultPagerState, CoroutineScope coroutineScope) {
        this.pagerState = defaultPagerState;
        this.scope = coroutineScope;
    }

    @Override
    public final Unit invoke() {
        PagerState pagerState = this.pagerState;
        int previousPage = pagerState.getCurrentPage() - 1;
        // On page 0 the index becomes -1, so the action returns Unit without scrolling.
        if (previousPage >= 0) {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> pagerState.scrollToPage(previousPage, 0f, continuation));
        }
        return Unit.INSTANCE;
    }
}
