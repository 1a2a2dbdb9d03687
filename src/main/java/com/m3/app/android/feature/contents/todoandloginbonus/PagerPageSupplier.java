/*
 * Wraps a Compose PagerState as a Kotlin Function0 whose result is whatever the state's j()
 * returns; the constructor's int becomes the kind, and every branch of invoke makes that same
 * call, so the kind never changes the result.
 */
package com.m3.app.android.feature.contents.todoandloginbonus;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class PagerPageSupplier implements Function0 {
    public final int $kind;
    public final PagerState $pagerState;

    public PagerPageSupplier(PagerState pagerState, int i) {
        this.$kind = i;
        this.$pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                return this.$pagerState.j();
            case 1:
                return this.$pagerState.j();
            case 2:
                return this.$pagerState.j();
            case 3:
                return this.$pagerState.j();
            default:
                return this.$pagerState.j();
        }
    }
}
