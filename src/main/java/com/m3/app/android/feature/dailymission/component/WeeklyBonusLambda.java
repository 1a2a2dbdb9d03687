/*
 * Replays WeeklyBonusKt.ProgressStep with a stored int and boolean each time it is invoked with a
 * Composer.
 */
package com.m3.app.android.feature.dailymission.component;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WeeklyBonusLambda implements Function2 {
    public final int point;
    public final boolean enabled;

    /**
     * Only the first and third parameters are stored; they feed ProgressStep in that order.
     */
    public WeeklyBonusLambda(int point, int i, boolean enabled) {
        this.point = point;
        this.enabled = enabled;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object it) {
        Composer c = (Composer) composer;
        ((Integer) it).intValue();
        WeeklyBonusKt.ProgressStep(this.point, this.enabled, c, androidx.compose.runtime.a_2.D(1));
        return Unit.INSTANCE;
    }
}
