/*
 * Rebuilds one of four composable calls that take a title, two further values and two trailing
 * ints, then invokes the chosen call with the given Composer. $kind chooses the branch. The two
 * Object fields are cast to the chosen callee's types, so a mismatched kind fails at invoke time.
 */
package com.m3.app.android.feature.dailymission.component;

import com.m3.app.android.domain.common.Point;
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailPriority;
import app.article.view.ActionPointViews;
import app.article.view.TitledSectionKt;
import app.ui.badge.PriorityBadgeKt;
import content.LazyItemContent;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchLambdaString implements Function2 {
    // Selects which composable invoke() restarts.
    public final int $kind;
    public final String title;
    /**
     * Kind 0 holds a callback and a LazyItemContent here, kind 1 a Point.ActionPoint and an h_2,
     * kind 2 an h_2 and a Function2, and the default branch an OnePointDetailPriority and an h_2.
     */
    public final Object modifier, modifier2;
    /**
     * changedFlags is OR-ed with 1 and passed through D. changedFlags2 is passed unchanged as the
     * callee's final argument.
     */
    public final int changedFlags, changedFlags2;

    /**
     * The fourth parameter becomes changedFlags and the fifth becomes changedFlags2.
     */
    public DispatchLambdaString(String title, Object modifier, Object modifier2, int i, int changedFlags2, int kind) {
        this.$kind = kind;
        this.title = title;
        this.modifier = modifier;
        this.modifier2 = modifier2;
        this.changedFlags = i;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object it) {
        Composer c = (Composer) composer;
        ((Integer) it).intValue();
        // Every kind except 0, 1 and 2 falls to PriorityBadge.
        switch ($kind) {
            case 0: {
                // Captured flags 2 become 3 before D; changedFlags2 is forwarded as-is.
                int asInt2 = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                ItemBadge.ItemBadgeContent(this.title, (androidx.compose.ui.h_2.a_2) this.modifier, (LazyItemContent) this.modifier2, c, asInt2, this.changedFlags2);
                return Unit.INSTANCE;
            }
            case 1: {
                int asInt3 = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                ActionPointViews.ActionPointLabel(this.title, (Point.ActionPoint) this.modifier, (androidx.compose.ui.h_2) this.modifier2, c, asInt3, this.changedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                int asInt4 = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                TitledSectionKt.TitledSection(this.title, (androidx.compose.ui.h_2) this.modifier, (Function2) this.modifier2, c, asInt4, this.changedFlags2);
                return Unit.INSTANCE;
            }
            default: {
                int asInt5 = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
                PriorityBadgeKt.PriorityBadge(this.title, (OnePointDetailPriority) this.modifier, (androidx.compose.ui.h_2) this.modifier2, c, asInt5, this.changedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
