/*
 * Replays MilestoneBonusKt.ProgressBar with one stored float whenever it is invoked with a
 * Composer, returning Unit.INSTANCE.
 */
package com.m3.app.android.feature.dailymission.component;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MilestoneBonusLambda implements Function2 {
    /**
     * The only value forwarded to ProgressBar; it is fixed at construction.
     */
    public final float bonusAmount;

    public MilestoneBonusLambda(int i, float f) {
        this.bonusAmount = f;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object it) {
        Composer c = (Composer) composer;
        ((Integer) it).intValue();
        MilestoneBonusKt.ProgressBar(this.bonusAmount, c, androidx.compose.runtime.a_2.D(1));
        return Unit.INSTANCE;
    }
}
