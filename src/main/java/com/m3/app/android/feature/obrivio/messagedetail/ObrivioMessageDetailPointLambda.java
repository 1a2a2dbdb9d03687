/*
 * Captures two ActionPoint values so they can be drawn later as Compose content. invoke passes
 * them, in stored order and with the caller's composer, to the ActionPoints function that classId
 * picks.
 */
package com.m3.app.android.feature.obrivio.messagedetail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.m3.app.android.domain.common.Point;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws a pair of action points; classId 0 uses the obrivio MessageDetail composable, any other
 * value the dorranex one.
 */
public final class ObrivioMessageDetailPointLambda implements Function2 {
    public final int classId;
    public final Point.ActionPoint firstPoint;
    public final Point.ActionPoint secondPoint;

    public ObrivioMessageDetailPointLambda(Point.ActionPoint firstPoint, Point.ActionPoint secondPoint, int changed, int classId) {
        this.classId = classId;
        this.firstPoint = firstPoint;
        this.secondPoint = secondPoint;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both arguments are cast before the switch, so a wrong Composer type or a null or
        // non-Integer second argument fails for every classId.
        int id = this.classId;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (id) {
            case 0:
                // Each branch passes the fixed mask from updateChangedFlags(1) along with the
                // composer it was given.
                int obrivioChanged = RecomposeScopeImplKt.updateChangedFlags(1);
                MessageDetailKtKt.ActionPoints(this.firstPoint, this.secondPoint, composer, obrivioChanged);
                return Unit.INSTANCE;
            default:
                int dorranexChanged = RecomposeScopeImplKt.updateChangedFlags(1);
                com.m3.app.android.feature.dorranex.messagedetail.MessageDetailKtKt.ActionPoints(this.firstPoint, this.secondPoint, composer, dorranexChanged);
                return Unit.INSTANCE;
        }
    }
}
