/*
 * Captures a search result, its minor therapeutic classification, a loading flag and three
 * callbacks, and replays them as a composable function that renders SearchResults. Unlike the
 * other wrappers here it has no variant switch, so invoke always calls that one composable.
 */
package com.m3.app.android.feature.fenvozo.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.fenvozo.summary.FenvoZoMinorTherapeuticClassification;
import app.fenvozo.summary.FenvoZoSearchResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FenvoZoSearchStateLambda implements Function2 {
    public final FenvoZoSearchResult searchResult;
    public final FenvoZoMinorTherapeuticClassification classification;
    /**
     * Fixed at construction, so a changed loading state needs a new instance to reach
     * SearchResults.
     */
    public final boolean isLoading;
    public final Function0 firstAction;
    public final Function1 listener;
    public final Function0 secondAction;

    public FenvoZoSearchStateLambda(FenvoZoSearchResult fenvoZoSearchResult, FenvoZoMinorTherapeuticClassification fenvoZoMinorTherapeuticClassification, boolean isLoading, Function0 firstAction, Function1 listener, Function0 secondAction, int flags) {
        this.searchResult = fenvoZoSearchResult;
        this.classification = fenvoZoMinorTherapeuticClassification;
        this.isLoading = isLoading;
        this.firstAction = firstAction;
        this.listener = listener;
        this.secondAction = secondAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The six stored values go through in constructor order. The changed-flags argument is the
        // constant 1 passed through updateChangedFlags.
        FenvoZoSearchScreenKt.SearchResults(this.searchResult, this.classification, this.isLoading, this.firstAction, this.listener, this.secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
