/*
 * Replays one of two calls that take a step index and an enabled flag, when invoked with a
 * composer. Type 0 calls TorveNorScreenKt.ProgressStep, and any other type calls
 * PremiumLpStepIndicatorKt.StepNumber. Both branches pass the result of D(1) as the last argument.
 */
package com.m3.app.android.feature.torvenor;

import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpStepIndicatorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TorveNorFlagLambda implements Function2 {
    public final int type;
    public final int index;
    public final boolean enabled;

    /**
     * Only index, type and enabled are stored, and they are passed unchanged to whichever target
     * invoke selects.
     */
    public TorveNorFlagLambda(int index, int unused, int type, boolean enabled) {
        this.type = type;
        this.index = index;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.type) {
            case 0: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerObject;
                ((Number) changedObject).intValue();
                int changedFlags =
                    androidx.compose.runtime.a_2.D(1);
                TorveNorScreenKt.ProgressStep(
                    this.index,
                    this.enabled,
                    composer,
                    changedFlags
                );
                return Unit.a;
            }
            // Any type other than 0, such as 1 or -1, reaches StepNumber with the same index and
            // flag.
            default: {
                androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerObject;
                ((Number) changedObject).intValue();
                int changedFlags =
                    androidx.compose.runtime.a_2.D(1);
                PremiumLpStepIndicatorKt.StepNumber(
                    this.index,
                    this.enabled,
                    composer,
                    changedFlags
                );
                return Unit.a;
            }
        }
    }
}
