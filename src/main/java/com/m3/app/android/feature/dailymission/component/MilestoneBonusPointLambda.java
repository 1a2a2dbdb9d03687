/*
 * Replays MilestoneBonusKt.ProgressSummary with a stored point and three ints on each invoke. The
 * last argument is the fixed D(1).
 */
package com.m3.app.android.feature.dailymission.component;

import com.m3.app.android.domain.common.Point;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MilestoneBonusPointLambda implements Function2 {
    public final Point.M3Point point;
    /**
     * Filled from the constructor's second, third and fourth parameters in that order, and
     * forwarded in that same order.
     */
    public final int dayIndex, weekIndex, flags;

    /**
     * The fifth parameter is not stored in any field.
     */
    public MilestoneBonusPointLambda(Point.M3Point point, int i, int i2, int i3, int i4) {
        this.point = point;
        this.dayIndex = i;
        this.weekIndex = i2;
        this.flags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object it) {
        Composer c = (Composer) composer;
        ((Integer) it).intValue();
        MilestoneBonusKt.ProgressSummary(this.point, this.dayIndex, this.weekIndex, this.flags, c, androidx.compose.runtime.a_2.D(1));
        return Unit.INSTANCE;
    }
}
