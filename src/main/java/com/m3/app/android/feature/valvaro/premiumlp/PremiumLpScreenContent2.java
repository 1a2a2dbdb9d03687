/*
 * Compose lambda that shows one of two discard-confirmation dialogs, each given the same stored
 * back and next callbacks. kind chooses between the PremiumLpScreenKt dialog and the
 * TestPremiumLpScreenKt dialog.
 */
package com.m3.app.android.feature.valvaro.premiumlp;

import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpScreenKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PremiumLpScreenContent2 implements Function2 {
    public final int kind;
    public final Function0 onBack;
    public final Function0 onNext;

    /**
     * The second int becomes kind, and the first one is not kept.
     */
    public PremiumLpScreenContent2(int i, int i2, Function0 function0, Function0 function02) {
        this.kind = i2;
        this.onBack = function0;
        this.onNext = function02;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Number) o1).intValue();
        // kind 0 picks PremiumLpScreenKt, and any other value, such as 1 or -1, picks
        // TestPremiumLpScreenKt. Both calls get a_2.D(1) as the mask regardless of the caller's
        // flags.
        switch (kind) {
            case 0: {
                Function0 function0 = onBack;
                Function0 function02 = onNext;
                int i = androidx.compose.runtime.a_2.D(1);
                PremiumLpScreenKt.DiscardConfirmDialog(function0, function02, composer, i);
                return Unit.INSTANCE;
            }
            default: {
                Function0 function0 = onBack;
                Function0 function02 = onNext;
                int i = androidx.compose.runtime.a_2.D(1);
                TestPremiumLpScreenKt.DiscardConfirmDialog(function0, function02, composer, i);
                return Unit.INSTANCE;
            }
        }
    }
}
