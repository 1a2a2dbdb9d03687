/*
 * Zero-argument Kotlin function that first runs the wrapped callback and then, if a controller was
 * supplied, calls its b method.
 */
package com.m3.app.android.feature.m2plus.search;

import androidx.compose.ui.platform.y0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchCloseAction implements Function0 {
    public final Function0 callback;
    public final y0_2 controller;

    @Override
    public final Object invoke() {
        callback.invoke();
        y0_2 controller = this.controller;
        // A null controller is allowed; then only the callback runs.
        if (controller != null) {
            controller.b();
        }
        return Unit.a;
    }

    public SearchCloseAction(Function0 callback, y0_2 controller) {
        this.callback = callback;
        this.controller = controller;
    }
}
