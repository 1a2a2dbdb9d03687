/*
 * Function0 whose kind picks one of three reads from the same DefaultPagerState and boxes the
 * result. Kind 0 returns j(). Kind 1 returns k() clamped to [-0.5, 0.5]. Any other kind returns
 * the integer held in t.
 */
package com.m3.app.android.feature.quiz.question;

import androidx.compose.foundation.pager.DefaultPagerState;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class PagerStateReader implements Function0<Object> {
    public final int kind;
    public final DefaultPagerState pagerState;

    public PagerStateReader(DefaultPagerState defaultPagerState, int i) {
        this.kind = i;
        this.pagerState = defaultPagerState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.pagerState.j());
            case 1:
                return Float.valueOf(RangesKt.coerceIn(this.pagerState.k(), -0.5f, 0.5f));
            default:
                return Integer.valueOf(((Number) this.pagerState.t.getValue()).intValue());
        }
    }
}
