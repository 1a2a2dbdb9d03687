/*
 * Draws one of two campaign rows from a single stored value. A caseIndex of 0 draws ItemDetailRow
 * for a CampaignReward, and every other index draws M3PointLabel for a Point.M3Point.
 */
package com.m3.app.android.feature.campaign.top;

import campaign.reward.CampaignReward;
import com.m3.app.android.domain.common.Point;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PointContentLambda implements Function2 {
    public final int caseIndex;
    /**
     * Typed as Object so one class can carry either argument; it must match the type that
     * caseIndex selects.
     */
    public final Object value;

    public PointContentLambda(int changed, int caseIndex, Object value) {
        this.caseIndex = caseIndex;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.caseIndex;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Example: caseIndex 0 with a Point.M3Point value throws ClassCastException at the cast
        // below, while 1, 7 or -1 all reach the default branch.
        switch (index) {
            case 0: {
                int changed = androidx.compose.runtime.a_2.D(1);
                CampaignTopItemsKt.ItemDetailRow((CampaignReward) this.value, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = androidx.compose.runtime.a_2.D(1);
                CampaignTopItemsKt.M3PointLabel((Point.M3Point) this.value, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
