/*
 * Compose lambda that renders PremiumLpSecondStepScreen with a stored view model, a back callback
 * and a change callback. It passes on the flags captured when the lambda was created, with bit 1
 * added.
 */
package com.m3.app.android.feature.valvaro.premiumlp;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PremiumLpSecondStepContent implements Function2 {
    public final int kind;
    public final PremiumLpSecondStepViewModel model;
    public final Function0 onBack;
    public final Function1 onChange;
    public final int changedFlags;

    /**
     * The parameter order differs from the field order: the fourth argument, i, becomes
     * changedFlags, and the fifth, i2, becomes kind.
     */
    public PremiumLpSecondStepContent(PremiumLpSecondStepViewModel premiumLpSecondStepViewModel,
                                      Function0 function0, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.model = premiumLpSecondStepViewModel;
        this.onBack = function0;
        this.onChange = function1;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // Both branches make the identical call, so the value of kind does not change the result.
        // Making a case behave differently means giving it its own body here.
        switch (kind) {
            case 0: {
                PremiumLpSecondStepViewModel model = this.model;
                Function0 onBack = this.onBack;
                Function1 onChange = this.onChange;
                int changedFlags = this.changedFlags;
                // Bit 1 is forced on before a_2.D. Captured flags of 0 therefore reach the screen
                // as a_2.D(1), and flags of 4 as a_2.D(5).
                int i = androidx.compose.runtime.a_2.D(changedFlags | 1);
                PremiumLpSecondStepScreenKt.PremiumLpSecondStepScreen(model, onBack, onChange, composer, i);
                return Unit.INSTANCE;
            }
            default: {
                PremiumLpSecondStepViewModel model = this.model;
                Function0 onBack = this.onBack;
                Function1 onChange = this.onChange;
                int changedFlags = this.changedFlags;
                int i = androidx.compose.runtime.a_2.D(changedFlags | 1);
                PremiumLpSecondStepScreenKt.PremiumLpSecondStepScreen(model, onBack, onChange, composer, i);
                return Unit.INSTANCE;
            }
        }
    }
}
