/*
 * Compose restart lambda that calls JobPositionList again with the arguments captured when it was
 * built. Those arguments are the loading and has-next flags, the item list, three no-argument
 * actions, the item click handler and the modifier. The runtime calls invoke with a Composer and
 * an int. The int is read and discarded, and the flags passed on are always updateChangedFlags(1).
 */
package com.m3.app.android.feature.valvaro.searchresult;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchResultContentLambda implements Function2 {

    public final List items;

    public final Function1 onItemClick;

    public final Function0 action;

    public final Function0 secondAction;

    public final Function0 thirdAction;

    public final androidx.compose.ui.h_2 modifier;

    public final boolean isLoading;

    public final boolean hasNext;

    public SearchResultContentLambda(boolean isLoading, boolean hasNext, List items, Function0 action, Function1 onItemClick, Function0 secondAction, Function0 thirdAction, androidx.compose.ui.h_2 modifier, int changed) {
        this.isLoading = isLoading;
        this.hasNext = hasNext;
        this.items = items;
        this.onItemClick = onItemClick;
        this.action = action;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        androidx.compose.ui.h_2 modifier = this.modifier;
        // The call passes action before onItemClick, unlike the field order, and the constructor
        // assigns each argument to its same-named field, so the names alone decide which function
        // reaches which parameter.
        SearchResultContentKt.JobPositionList(this.isLoading, this.hasNext, this.items, this.action, this.onItemClick, this.secondAction, this.thirdAction, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
