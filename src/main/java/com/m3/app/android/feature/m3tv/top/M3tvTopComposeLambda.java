/*
 * Wraps one M3TvListItem and two click actions as Compose content that takes a Composer and a
 * changed value. invoke draws the item as an M3TvListItemCard when classId is 0 and as an ItemRow
 * for any other value, passing the item and actions on unchanged.
 */
package com.m3.app.android.feature.m3tv.top;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.m3.app.android.domain.m3tv.model.M3TvListItem;

import app.ui.section.ItemSectionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class M3tvTopComposeLambda implements Function2 {
    /**
     * Chooses the composable in invoke: 0 gives the card, and any other value gives the row.
     */
    public final int classId;
    public final M3TvListItem item;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;

    public M3tvTopComposeLambda(M3TvListItem item, Function0 primaryAction, Function0 secondaryAction, int changed, int classId) {
        this.classId = classId;
        this.item = item;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int id = this.classId;
        // The next line only casts the second argument, so a null or non-Integer value throws
        // before either composable runs.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (id) {
            case 0:
                // Both branches pass updateChangedFlags(1) as the changed mask, whatever changed
                // value reached invoke.
                int cardChanged = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 cardPrimary = this.primaryAction;
                Function0 cardSecondary = this.secondaryAction;
                M3TvTopComposablesKt.M3TvListItemCard(this.item, cardPrimary, cardSecondary, composer, cardChanged);
                return Unit.INSTANCE;
            default:
                int rowChanged = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 rowPrimary = this.primaryAction;
                Function0 rowSecondary = this.secondaryAction;
                ItemSectionKt.ItemRow(this.item, rowPrimary, rowSecondary, composer, rowChanged);
                return Unit.INSTANCE;
        }
    }
}
