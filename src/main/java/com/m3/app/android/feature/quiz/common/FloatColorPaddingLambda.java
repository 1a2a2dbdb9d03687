/*
 * Holds the arguments of one CountBadge call and replays that call when invoked with a Composer
 * and an Integer. The constructor stores all ten values unchanged. invoke reads them back in the
 * order CountBadge takes them, sets bit 0 of the stored changed flags, and passes $$default
 * through as is.
 */
package com.m3.app.android.feature.quiz.common;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FloatColorPaddingLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final long $borderColor;
    public final float $borderWidth;
    public final long $containerColor;
    public final long $contentColor;
    public final int $index;
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final long $textColor;

    public FloatColorPaddingLambda(int i, float f, long j, Modifier modifier, long j2, long j3, long j4, Function0 function0, int i2, int i3) {
        this.$index = i;
        this.$borderWidth = f;
        this.$containerColor = j;
        this.$modifier = modifier;
        this.$contentColor = j2;
        this.$borderColor = j3;
        this.$textColor = j4;
        this.$onClick = function0;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing 1 sets only the lowest bit, so a stored value of 6 becomes 7 and a value that is
        // already odd stays the same before it goes through a_2.D.
        int updateChangedFlags = androidx.compose.runtime.a_2.D(this.$$changed | 1);
        Function0 function0 = this.$onClick;
        int i = this.$$default;
        CountBadgeKt.CountBadge(this.$index, this.$borderWidth, this.$containerColor, this.$modifier, this.$contentColor, this.$borderColor, this.$textColor, function0, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
