/*
 * Compose content lambda that draws a list section from four captured values: a list of items, a
 * more-click action, an item-click callback and an item-impression callback. It chooses among
 * seven list composables by variant. invoke casts the Composer, computes the last int argument
 * once and forwards the values unchanged to the chosen composable, then returns Unit.INSTANCE.
 */
package com.m3.app.android.feature.alrabex.section;

import java.util.List;

import androidx.compose.runtime.Composer;

import app.ui.section.EnqueteSection;
import app.ui.section.DorranexTopUi;
import app.ui.section.OnePointDetailComposablesKt;
import app.ui.section.ServiceListSection;

import com.m3.app.android.feature.pharmacisttop.section.ServiceSectionKt;
import com.m3.app.android.feature.pharmacisttop.section.TopicComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AlraBexSectionDispatchLambda implements Function2 {
    /**
     * Values 0 to 5 each select one composable; any other value, for example 6 or -1, falls
     * through to OnePointDetailComposablesKt.OnePointDetailList.
     */
    public final int variant;
    public final Function0 onMoreClick;
    public final Function1 onItemClick;
    public final Function1 onItemImpression;
    /**
     * Raw List passed through as it is. The element type is set by whichever composable the
     * variant selects, and nothing here checks it.
     */
    public final List items;

    public AlraBexSectionDispatchLambda(List items, Function0 onMoreClick, Function1 onItemClick, Function1 onItemImpression, int flags, int variant) {
        this.variant = variant;
        this.items = items;
        this.onMoreClick = onMoreClick;
        this.onItemClick = onItemClick;
        this.onItemImpression = onItemImpression;
    }

    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        int updateChangedFlags = androidx.compose.runtime.a_2.D(1);
        // Cases 0 and 2 both call a TopicSectionList, and cases 1 and 3 both call a ServiceList,
        // but each pair uses different classes, so the variant number matters.
        switch (this.variant) {
            case 0:
                TopicSectionKt.TopicSectionList(this.items, this.onMoreClick, this.onItemClick, this.onItemImpression, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                ServiceSectionKt.ServiceList(this.items, this.onMoreClick, this.onItemClick, this.onItemImpression, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                TopicComposables.TopicSectionList(this.items, this.onMoreClick, this.onItemClick, this.onItemImpression, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 3:
                ServiceListSection.ServiceList(this.items, this.onMoreClick, this.onItemClick, this.onItemImpression, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 4:
                EnqueteSection.EnqueteItemList(this.items, this.onMoreClick, this.onItemClick, this.onItemImpression, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 5:
                DorranexTopUi.DorranexTopList(this.items, this.onMoreClick, this.onItemClick, this.onItemImpression, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                OnePointDetailComposablesKt.OnePointDetailList(this.items, this.onMoreClick, this.onItemClick, this.onItemImpression, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
