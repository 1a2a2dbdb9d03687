/*
 * Click handler that moves a Compose pager forward by one page. It reads the current page, checks
 * it against the page count, and launches the scroll in the given coroutine scope because
 * scrolling suspends.
 */
package com.m3.app.android.feature.quiz.unionquestion;

import androidx.compose.foundation.pager.DefaultPagerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class QuizNumberPagerNextLambda implements Function0<Object> {
    public final DefaultPagerState pagerState;
    public final int pageCount;
    public final CoroutineScope coroutineScope;

    public QuizNumberPagerNextLambda(DefaultPagerState defaultPagerState, int pageCount, CoroutineScope coroutineScope) {
        this.pagerState = defaultPagerState;
        this.pageCount = pageCount;
        this.coroutineScope = coroutineScope;
    }

    @Override
    public final Object invoke() {
        DefaultPagerState pagerState = this.pagerState;
        CoroutineScope coroutineScope = this.coroutineScope;
        int currentPage = pagerState.getCurrentPage();
        // Guards the last page: with pageCount 5 and current page 4, 4 + 1 < 5 is false, so
        // nothing is launched.
        if (currentPage + 1 < pageCount) {
            // The target page is fixed when the click happens, so a second click before the scroll
            // ends computes from the page current at that moment.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UnionQuestionGroupScreenKt$QuizNumberPager$1$4$1$1(pagerState, currentPage + 1, null));
        }
        return Unit.INSTANCE;
    }
}
