/*
 * Packages a Compose call as a Function2 that runs later with a Composer. invoke switches on kind
 * and calls one of four composables: a campaign filter service item, a lifestyle feature card, a
 * checkbox row or a campaign sort option. Each gets the stored target, the enabled flag, the click
 * callback and the object held in modifier. The first constructor always builds kind 1, and the
 * second takes kind from its last argument. The casts in invoke must match what was stored for
 * that kind, or a ClassCastException is thrown when it runs.
 */
package com.m3.app.android.feature.campaign.filter;

import com.m3.app.android.domain.campaign.model.CampaignFilterService;
import com.m3.app.android.domain.campaign.model.CampaignOrder;
import com.m3.app.android.feature.campaign.sort.CampaignSortScreenKt;
import com.m3.app.android.feature.lifestyle.top.LifestyleFeatureCardKt;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionTopScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import icon.ThumbnailUrlBuilder;
import app.lifestyle.top.LifestyleFeature;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FilterActionLambda implements Function2 {
    /**
     * Branch selector for invoke: 0, 1 and 2 each pick their own case, and every other value falls
     * through to the campaign sort option.
     */
    public final int kind;
    public final boolean enabled;
    public final Function0 onClick;
    public final Object target;
    /**
     * Holds a ThumbnailUrlBuilder for kind 1. For the other kinds it holds the object passed as
     * modifier, which invoke casts to h_2 for kind 2 and to h_2.a_2 for kinds 0 and default.
     */
    public final Object modifier;

    public FilterActionLambda(LifestyleFeature lifestyleFeature, boolean z, ThumbnailUrlBuilder thumbnailUrlBuilder, Function0 function0, int i) {
        this.kind = 1;
        this.target = lifestyleFeature;
        this.enabled = z;
        this.modifier = thumbnailUrlBuilder;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.modifier;
        boolean z = this.enabled;
        Object obj4 = this.target;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The incoming int is only unboxed. The flags sent on are built from the constant
                // 1, so they do not depend on what the caller passed.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                CampaignFilterKt.ServiceFilterItem((CampaignFilterService) obj4, z, this.onClick, (androidx.compose.ui.h_2.a_2) obj3, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                LifestyleFeatureCardKt.LifestyleFeatureCard((LifestyleFeature) obj4, z, (ThumbnailUrlBuilder) obj3, this.onClick, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 function0 = this.onClick;
                SearchConditionTopScreenKt.CheckboxRow((String) obj4, z, function0, (androidx.compose.ui.h_2) obj3, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            // Reached for any kind other than 0, 1 and 2, including negative values. For example,
            // the second constructor with a last argument of 3 ends here and calls
            // CampaignSortOptionItem.
            default:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 function02 = this.onClick;
                CampaignSortScreenKt.CampaignSortOptionItem((CampaignOrder) obj4, z, function02, (androidx.compose.ui.h_2.a_2) obj3, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }

    public FilterActionLambda(Object obj, boolean z, Function0 function0, androidx.compose.ui.h_2 modifier, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.enabled = z;
        this.onClick = function0;
        this.modifier = modifier;
    }
}
