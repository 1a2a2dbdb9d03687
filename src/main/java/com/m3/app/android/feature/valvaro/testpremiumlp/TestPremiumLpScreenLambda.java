/*
 * Compose restart lambda that redraws ProgressBarRow for the captured step, with
 * updateChangedFlags(7) as its flags.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TestPremiumLpScreenLambda implements Function2 {

    public final int step;

    public TestPremiumLpScreenLambda(int step, int changed) {
        this.step = step;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
        // ProgressBarRow takes the flags before the composer, so these two arguments must stay in
        // this order.
        TestPremiumLpProgressKt.ProgressBarRow(this.step, updateChangedFlags, composer);
        return Unit.INSTANCE;
    }
}
