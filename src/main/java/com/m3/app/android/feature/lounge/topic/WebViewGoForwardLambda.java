/*
 * Zero-argument Kotlin function that calls c on the held WebViewNavigator in mode 0, or b in any
 * other mode, and then stores false through the held state's setValue. It mirrors
 * WebViewGoBackLambda with the two navigator calls swapped between modes.
 */
package com.m3.app.android.feature.lounge.topic;

import androidx.compose.runtime.a0_2;

import com.google.accompanist.web.WebViewNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WebViewGoForwardLambda implements Function0 {
    public final int mode;
    public final WebViewNavigator navigator;
    public final a0_2 state;

    @Override
    public final Object invoke() {
        // Example: mode 0 calls c and then writes false; mode 1 or -3 both call b and then write
        // false.
        switch (mode) {
            case 0:
                {
                    navigator.c();
                    Boolean value = Boolean.FALSE;
                    state.setValue(value);
                    return Unit.a;
                }
            default:
                {
                    navigator.b();
                    Boolean value = Boolean.FALSE;
                    state.setValue(value);
                    return Unit.a;
                }
        }
    }

    public WebViewGoForwardLambda(WebViewNavigator navigator, a0_2 state, int mode) {
        this.mode = mode;
        this.navigator = navigator;
        this.state = state;
    }
}
