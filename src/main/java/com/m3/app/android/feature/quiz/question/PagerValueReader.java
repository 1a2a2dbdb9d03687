/*
 * Function0 that reads the same three DefaultPagerState values as PagerStateReader under a
 * different kind mapping. Kind 0 reads the integer in t. Kind 1 returns j(). Any other kind
 * returns k() clamped to [-0.5, 0.5], so 0.8 becomes 0.5.
 */
package com.m3.app.android.feature.quiz.question;

import androidx.compose.foundation.pager.DefaultPagerState;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class PagerValueReader implements Function0<Object> {
    public final int kind;
    public final DefaultPagerState pagerState;

    public PagerValueReader(DefaultPagerState defaultPagerState, int i) {
        this.kind = i;
        this.pagerState = defaultPagerState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(((Number) this.pagerState.t.getValue()).intValue());
            case 1:
                return Integer.valueOf(this.pagerState.j());
            default:
                return Float.valueOf(RangesKt.coerceIn(this.pagerState.k(), -0.5f, 0.5f));
        }
    }
}
