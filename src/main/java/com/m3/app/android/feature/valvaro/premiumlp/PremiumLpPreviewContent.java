/*
 * Compose lambda that draws StepIndicatorKt.StepIndicator for the stored kind value.
 */
package com.m3.app.android.feature.valvaro.premiumlp;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PremiumLpPreviewContent implements Function2 {
    public final int kind;

    public PremiumLpPreviewContent(int i, int changed) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // The mask is always a_2.D(7), whatever flags the caller passes. StepIndicator takes the
        // flags before the composer.
        int changed = androidx.compose.runtime.a_2.D(7);
        StepIndicatorKt.StepIndicator(this.kind, changed, composer);
        return Unit.INSTANCE;
    }
}
