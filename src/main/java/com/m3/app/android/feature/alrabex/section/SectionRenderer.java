/*
 * Renders one of fifteen section list composables from a single stored set of inputs: a list of
 * items, a retry callback and two one-argument callbacks. invoke takes the Composer and an int as
 * Compose passes them to content lambdas, switches on the stored variant, and forwards the same
 * four values in the same order to the chosen list composable. All fields are final, so the same
 * instance renders the same section each time it is invoked.
 */
package com.m3.app.android.feature.alrabex.section;

import java.util.List;

import app.ui.section.ChikenTopItemViews;
import app.ui.section.ItemListKt;
import app.ui.section.ItemSectionKt;
import app.ui.section.ElraVelSectionKt;
import app.ui.section.MedicalCooperationComposables;
import app.ui.section.ElvaRexSectionKt;
import app.ui.section.PrizeComposablesKt;
import app.ui.section.TelvanorItemComponents;
import app.ui.section.TelvanorSection;
import com.m3.app.android.feature.pharmacisttop.section.WorkshopSectionKt;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda; the variant selects which section list is rendered.
public final class SectionRenderer implements kotlin.jvm.functions.Function2 {


    /**
     * Variant maps to one section composable: 0 ServiceItemList up to 13 TelvanorItemComponents, and
     * any other value falls to TelvanorSection.TelvanorItemList.
     */
    public final int variant;
    /**
     * The list is forwarded as-is to whichever composable the variant picks; its element type is
     * not checked here.
     */
    public final List items;
    /**
     * Zero-argument callback passed second to every section composable.
     */
    public final kotlin.jvm.functions.Function0 onRetry;
    /**
     * Passed third to every section composable, after the retry callback and before onAction.
     */
    public final kotlin.jvm.functions.Function1 onSelect;
    /**
     * Passed last among the four inputs; since onSelect and onAction are both Function1, swapping
     * them would swap the two behaviours in every section without any type error.
     */
    public final kotlin.jvm.functions.Function1 onAction;


    /**
     * The flags argument is not kept; the callbacks are assigned in parameter order, so the first
     * Function1 becomes onSelect and the second onAction.
     */
    public SectionRenderer(List list, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, int flags, int variant) {
        this.variant = variant;
        this.items = list;
        this.onRetry = function0;
        this.onSelect = function1;
        this.onAction = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch repeats the same three steps: cast obj to Composer, read obj2 as a Number,
        // and compute the last argument with a_2.D(1) before calling its composable.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The a_2.D(1) result is what reaches the composable; the int read from obj2 just
                // above is discarded, though the cast still throws if obj2 is not a Number.
                int changed = androidx.compose.runtime.a_2.D(1);
                AlraBexSectionKt2.ServiceItemList(this.items, this.onRetry, this.onSelect, this.onAction, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = androidx.compose.runtime.a_2.D(1);
                // Variant 1 and variant 8 both call an ItemList, but on different holders,
                // ItemSection and ItemSectionKt, so the two numbers are not interchangeable.
                ItemSection.ItemList(this.items, this.onRetry, this.onSelect, this.onAction, composer2, changed2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed3 = androidx.compose.runtime.a_2.D(1);
                ConferenceSectionKt.ConferenceSection(this.items, this.onRetry, this.onSelect, this.onAction, composer3, changed3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed4 = androidx.compose.runtime.a_2.D(1);
                ContentsSectionKt.ContentsList(this.items, this.onRetry, this.onSelect, this.onAction, composer4, changed4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed5 = androidx.compose.runtime.a_2.D(1);
                IxnenixSectionUi.IxnenixSection(this.items, this.onRetry, this.onSelect, this.onAction, composer5, changed5);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed6 = androidx.compose.runtime.a_2.D(1);
                // Variant 5 renders the workshop list from the pharmacist-top feature package, the
                // only target outside app.ui.section and this package.
                WorkshopSectionKt.workshopList(this.items, this.onRetry, this.onSelect, this.onAction, composer6, changed6);
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed7 = androidx.compose.runtime.a_2.D(1);
                // Variant 6, like 13, calls a method named ItemList; the holder class,
                // ChikenTopItemViews here, decides which list is drawn.
                ChikenTopItemViews.ItemList(this.items, this.onRetry, this.onSelect, this.onAction, composer7, changed7);
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed8 = androidx.compose.runtime.a_2.D(1);
                MedicalCooperationComposables.MedicalCooperationSection(this.items, this.onRetry, this.onSelect, this.onAction, composer8, changed8);
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed9 = androidx.compose.runtime.a_2.D(1);
                ItemSectionKt.ItemList(this.items, this.onRetry, this.onSelect, this.onAction, composer9, changed9);
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed10 = androidx.compose.runtime.a_2.D(1);
                // Variant 9 calls showItemList on ItemListKt; together with workshopList in
                // variant 5 these are the only target names starting in lower case.
                ItemListKt.showItemList(this.items, this.onRetry, this.onSelect, this.onAction, composer10, changed10);
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed11 = androidx.compose.runtime.a_2.D(1);
                ElraVelSectionKt.ElraVelList(this.items, this.onRetry, this.onSelect, this.onAction, composer11, changed11);
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed12 = androidx.compose.runtime.a_2.D(1);
                ElvaRexSectionKt.ElvaRexList(this.items, this.onRetry, this.onSelect, this.onAction, composer12, changed12);
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed13 = androidx.compose.runtime.a_2.D(1);
                PrizeComposablesKt.PrizeList(this.items, this.onRetry, this.onSelect, this.onAction, composer13, changed13);
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed14 = androidx.compose.runtime.a_2.D(1);
                // Variant 13 is the last explicit case; TelvanorItemComponents and the default's
                // TelvanorSection are separate holders.
                TelvanorItemComponents.ItemList(this.items, this.onRetry, this.onSelect, this.onAction, composer14, changed14);
                return Unit.INSTANCE;
            // Any variant outside 0 to 13 reaches this branch, including negative values, so an
            // unexpected number renders the Telvanor list rather than failing.
            default:
                Composer composer15 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed15 = androidx.compose.runtime.a_2.D(1);
                TelvanorSection.TelvanorItemList(this.items, this.onRetry, this.onSelect, this.onAction, composer15, changed15);
                return Unit.INSTANCE;
        }
    }


}
