package com.m3.app.android.feature.quiz.question;

import androidx.compose.foundation.pager.DefaultPagerState;
import androidx.compose.foundation.pager.PagerState;

import coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Scrolls the pager back one page in the given coroutine scope.
 */
public final class PreviousPageAction implements Function0<Unit> {
    public final DefaultPagerState pagerState;
    public final CoroutineScope scope;

    public PreviousPageAction(DefaultPagerState defaultPagerState, CoroutineScope coroutineScope) {
        this.pagerState = defaultPagerState;
        this.scope = coroutineScope;
    }

    @Override
    public final Unit invoke() {
        PagerState pagerState = this.pagerState;
        int previousPage = pagerState.j() - 1;
        // Does nothing on the first page: from page 0 the target -1 is rejected.
        if (previousPage >= 0) {
            kotlinx.coroutines.f_2.l(this.scope, null, null, new QuestionsScreenKt$QuizNumberPager$1$2$1$1(pagerState, previousPage, null), 3);
        }
        return Unit.INSTANCE;
    }
}
