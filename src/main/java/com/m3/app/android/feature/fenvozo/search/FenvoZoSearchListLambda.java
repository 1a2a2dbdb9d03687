/*
 * Captures a list and two single-argument callbacks and replays them as a composable function.
 * Invoke casts its first argument to a Composer and, by variant, renders one of three list
 * composables. Each one receives items, primaryAction and secondaryAction in that same order.
 */
package com.m3.app.android.feature.fenvozo.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import com.m3.app.android.feature.alrabex.section.QuizSectionComposablesKt;
import com.m3.app.android.feature.search.SearchScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FenvoZoSearchListLambda implements Function2 {
    // Selects which list composable is rendered
    public final int variant;
    public final List items;
    public final Function1 primaryAction;
    public final Function1 secondaryAction;

    public FenvoZoSearchListLambda(List items, Function1 primaryAction, Function1 secondaryAction, int flags, int variant) {
        this.variant = variant;
        this.items = items;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                FenvoZoSearchScreenKt.SearchHistoryList(this.items, this.primaryAction, this.secondaryAction, composer, a_2.D(1));
                return Unit.INSTANCE;
            case 1:
                QuizSectionComposablesKt.QuizQuestionList(this.items, this.primaryAction, this.secondaryAction, composer, a_2.D(1));
                return Unit.INSTANCE;
            // Variant 0 draws this package's search history list and variant 1 the quiz question
            // list. Every other value, such as 2, reaches this default and draws the search
            // history list from the general search package.
            default:
                SearchScreenKt.SearchHistoryList(this.items, this.primaryAction, this.secondaryAction, composer, a_2.D(1));
                return Unit.INSTANCE;
        }
    }
}
