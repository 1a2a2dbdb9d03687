/*
 * Zero-argument Kotlin function that, by mode, calls one of two methods on the held
 * WebViewNavigator and then stores false through the held state's setValue. Mode 0 calls b and any
 * other mode calls c; WebViewGoForwardLambda uses the same pair in the opposite order.
 */
package com.m3.app.android.feature.lounge.topic;

import androidx.compose.runtime.a0_2;

import com.google.accompanist.web.WebViewNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WebViewGoBackLambda implements Function0 {
    public final int mode;
    public final WebViewNavigator navigator;
    public final a0_2 state;

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    navigator.b();
                    // The navigator call comes first, so the state is written only if that call
                    // returns normally.
                    Boolean value = Boolean.FALSE;
                    state.setValue(value);
                    return Unit.a;
                }
            default:
                {
                    navigator.c();
                    Boolean value = Boolean.FALSE;
                    state.setValue(value);
                    return Unit.a;
                }
        }
    }

    public WebViewGoBackLambda(WebViewNavigator navigator, a0_2 state, int mode) {
        this.mode = mode;
        this.navigator = navigator;
        this.state = state;
    }
}
