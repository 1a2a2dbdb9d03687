/*
 * Replays one of three composables that take a single value and an h_2, choosing by $kind on each
 * invoke. weekDay is cast to WeekDay, Function0 or DailyMissionWeeklyBonusPointUpPeriod depending
 * on the branch. Nothing here depends on flags stored in the object.
 */
package com.m3.app.android.feature.dailymission.component;

import androidx.compose.runtime.Composer;
import dailymission.DailyMissionWeeklyBonusPointUpPeriod;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DispatchLambdaWeekDay implements Function2 {
    // Selects which composable invoke() restarts.
    public final int $kind;
    /**
     * Its type depends on $kind: a WeekDay for kind 0, a Function0 for kind 1, and a point-up
     * period for the default branch.
     */
    public final Object weekDay;
    public final androidx.compose.ui.h_2 modifier;

    public DispatchLambdaWeekDay(Object weekDay, androidx.compose.ui.h_2 modifier, int i, int kind) {
        this.$kind = kind;
        this.weekDay = weekDay;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object it) {
        Composer c = (Composer) composer;
        ((Integer) it).intValue();
        // Any kind besides 0 and 1 is treated as the point-up period case.
        switch ($kind) {
            case 0: {
                CalendarKt.WeekDayLabel((WeekDay) this.weekDay, this.modifier, c, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            }
            case 1: {
                CloseButtonKt.CloseButton((Function0) this.weekDay, this.modifier, c, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            }
            default: {
                // This branch passes the fixed D(49) where the other two pass D(1).
                DetailScreen.PointUpPeriodDetail((DailyMissionWeeklyBonusPointUpPeriod) this.weekDay, this.modifier, c, androidx.compose.runtime.a_2.D(49));
                return Unit.INSTANCE;
            }
        }
    }
}
