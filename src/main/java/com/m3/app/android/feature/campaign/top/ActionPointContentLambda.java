/*
 * Holds one Point.ActionPoint and, when called with a Composer, draws it with
 * CampaignTopItemsKt.ActionPointLabel and returns Unit.
 */
package com.m3.app.android.feature.campaign.top;

import com.m3.app.android.domain.common.Point;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionPointContentLambda implements Function2 {
    public final Point.ActionPoint point;

    public ActionPointContentLambda(int changed, Point.ActionPoint point)
    {
        this.point = point;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a Composer and the second an Integer; any other type throws
        // ClassCastException before the label is drawn.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
            int changed = androidx.compose.runtime.a_2.D(1);
            CampaignTopItemsKt.ActionPointLabel(this.point, composer, changed);
            return Unit.INSTANCE;

    }
}
