/*
 * Click handler that moves a Compose pager back by one page. It reads the current page and, unless
 * it is the first page, launches the suspending scroll in the given coroutine scope.
 */
package com.m3.app.android.feature.quiz.unionquestion;

import androidx.compose.foundation.pager.DefaultPagerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class QuizNumberPagerPreviousLambda implements Function0<Object> {
    public final DefaultPagerState pagerState;
    public final CoroutineScope coroutineScope;

    public QuizNumberPagerPreviousLambda(DefaultPagerState defaultPagerState, CoroutineScope coroutineScope) {
        this.pagerState = defaultPagerState;
        this.coroutineScope = coroutineScope;
    }

    @Override
    public final Object invoke() {
        DefaultPagerState pagerState = this.pagerState;
        CoroutineScope coroutineScope = this.coroutineScope;
        int currentPage = pagerState.getCurrentPage();
        // Guards the first page: at page 0, 0 - 1 >= 0 is false, so no scroll is launched.
        if (currentPage - 1 >= 0) {
            // The target is the page before the one current at click time.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UnionQuestionGroupScreenKt$QuizNumberPager$1$2$1$1(pagerState, currentPage - 1, null));
        }
        return Unit.INSTANCE;
    }
}
