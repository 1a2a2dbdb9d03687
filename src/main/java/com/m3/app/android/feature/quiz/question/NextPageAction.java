package com.m3.app.android.feature.quiz.question;

import androidx.compose.foundation.pager.DefaultPagerState;
import androidx.compose.foundation.pager.PagerState;

import coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Scrolls the pager forward one page, bounded by the page count given at construction.
 */
public final class NextPageAction implements Function0<Unit> {
    public final DefaultPagerState pagerState;
    public final int pageCount;
    public final CoroutineScope scope;

    public NextPageAction(DefaultPagerState defaultPagerState, int i, CoroutineScope coroutineScope) {
        this.pagerState = defaultPagerState;
        this.pageCount = i;
        this.scope = coroutineScope;
    }

    @Override
    public final Unit invoke() {
        PagerState pagerState = this.pagerState;
        int nextPage = pagerState.j() + 1;
        // On the last page nothing happens, e.g. with 5 pages page 4 would target 5 and is
        // skipped.
        if (nextPage < this.pageCount) {
            kotlinx.coroutines.f_2.l(this.scope, null, null, new QuestionsScreenKt$QuizNumberPager$1$4$1$1(pagerState, nextPage, null), 3);
        }
        return Unit.INSTANCE;
    }
}
