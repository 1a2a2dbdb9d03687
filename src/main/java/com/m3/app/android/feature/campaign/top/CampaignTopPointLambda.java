/*
 * Rebuilds one of two composable calls whose extra arguments are plain ints: the sort and filter
 * bar, or an action point row.
 */
package com.m3.app.android.feature.campaign.top;

import com.m3.app.android.domain.common.Point;

import app.article.view.ActionPointRowKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition lambda; variant selects the composable that is called again.
public final class CampaignTopPointLambda implements Function2 {
    public final int variant;
    public final int value;
    public final Object target;
    public final Object extra;
    public final int mask;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // Cast once before the switch, because both branches need the composer.
        androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) obj;
        switch (variant) {
            case 0: {
                // In this branch mask feeds the flags and value is the first argument to
                // SortFilterBar; with mask 6, D receives 6 | 1 = 7.
                int flags = androidx.compose.runtime.a_2.D(this.mask | 1);
                CampaignTopScreenKt.SortFilterBar(value, (Function0) target, (Function0) extra, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                // The roles swap here: value feeds the flags and mask is passed as the last
                // argument. With value 4, D receives 4 | 1 = 5.
                int flags = androidx.compose.runtime.a_2.D(value | 1);
                androidx.compose.ui.h_2 modifier = (androidx.compose.ui.h_2) extra;
                ActionPointRowKt.ActionPointRow((Point.ActionPoint) target, modifier, composer, flags, this.mask);
                return Unit.INSTANCE;
            }
        }
    }

    // Sort and filter bar
    public CampaignTopPointLambda(int value, int mask, Function0 target, Function0 extra) {
        this.variant = 0; this.value = value; this.target = target; this.extra = extra; this.mask = mask;
    }

    // Action point row
    public CampaignTopPointLambda(Point.ActionPoint target, androidx.compose.ui.h_2 extra, int value, int mask) {
        this.variant = 1; this.target = target; this.extra = extra; this.value = value; this.mask = mask;
    }
}
