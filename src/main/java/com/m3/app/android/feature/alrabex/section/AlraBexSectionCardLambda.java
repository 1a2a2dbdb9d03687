/*
 * Compose content lambda that, when invoked with a Composer, draws its stored label and modifier
 * through one of two composables chosen by variant: 0 calls AlraBexSectionKt.StatusLabel, and any
 * other value calls PremiumLpFormsKt.captionText.
 */
package com.m3.app.android.feature.alrabex.section;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFormsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlraBexSectionCardLambda implements Function2 {
    public final int variant;
    public final Modifier.Companion modifier;
    public final String label;

    /**
     * Each branch passes the value of a_2.D(1) as the final int argument and returns Unit.INSTANCE
     * as the Kotlin function result.
     */
    public final Object invoke(Object composerObject, Object changed) {
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        switch (variant) {
            case 0:
                int updateChangedFlags = androidx.compose.runtime.a_2.D(1);
                AlraBexSectionKt.StatusLabel(this.label, this.modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = androidx.compose.runtime.a_2.D(1);
                PremiumLpFormsKt.captionText(this.label, this.modifier, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * variant decides the branch in invoke; for example, variant 1 draws captionText(label,
     * modifier, ...).
     */
    public AlraBexSectionCardLambda(String label, Modifier.Companion modifier, int changedFlags, int variant) {
        this.variant = variant;
        this.label = label;
        this.modifier = modifier;
    }
}
