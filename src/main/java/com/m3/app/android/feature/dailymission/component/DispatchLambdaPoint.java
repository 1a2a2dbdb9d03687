/*
 * Replays one of three small composables that each take one value plus a boolean, rebuilding the
 * call from two final fields whenever it is invoked with a Composer. $kind picks the branch, and
 * point is cast to the type that branch needs.
 */
package com.m3.app.android.feature.dailymission.component;

import com.m3.app.android.domain.common.Point;
import com.m3.app.android.domain.customizearea.CustomizeArea;
import dailymission.DailyMissionMilestoneStep;
import app.ui.section.CustomizeAreaSection;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchLambdaPoint implements Function2 {
    // Selects which composable invoke() restarts.
    public final int $kind;
    public final boolean enabled;
    /**
     * Holds a DailyMissionMilestoneStep for kind 0, a Point.M3Point for kind 1, and a
     * CustomizeArea for the default branch.
     */
    public final Object point;

    public DispatchLambdaPoint(Object point, boolean enabled, int i, int kind) {
        this.$kind = kind;
        this.point = point;
        this.enabled = enabled;
    }

    /**
     * Sets $kind to 1. The parameter order is the int, then the point, then the boolean.
     */
    public DispatchLambdaPoint(int i, Point.M3Point m3Point, boolean z) {
        this.$kind = 1;
        this.enabled = z;
        this.point = m3Point;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object it) {
        Composer c = (Composer) composer;
        ((Integer) it).intValue();
        // Any kind other than 0 or 1 is handled as the CustomizeArea case.
        switch ($kind) {
            case 0: {
                // Every branch here passes the fixed D(1), so no captured flag value reaches the
                // callee.
                MilestoneBonusKt.ProgressStep((DailyMissionMilestoneStep) this.point, this.enabled, c, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            }
            case 1: {
                // Unlike the other branches, this callee takes the boolean before the point.
                WeeklyBonusKt.ProgressFinalStep(this.enabled, (Point.M3Point) this.point, c, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            }
            default: {
                CustomizeAreaSection.CustomizeAreaImage((CustomizeArea) this.point, this.enabled, c, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            }
        }
    }
}
