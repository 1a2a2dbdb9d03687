/*
 * Holds the arguments of one SearchResults call so that Compose can run that call as a lambda
 * taking a Composer and a changed value. Each invoke passes the stored list, condition, enabled
 * flag and both callbacks through unchanged and returns Unit.
 */
package com.m3.app.android.feature.search;

import com.m3.app.android.domain.search.model.SearchCondition;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class SearchScreenContent2 implements Function2 {
    public final List items;
    public final SearchCondition condition;
    public final boolean isEnabled;
    public final Function1 onConditionChange;
    public final Function1 onClear;

    /**
     * The trailing flags argument is not stored in any field.
     */
    public /* synthetic */ SearchScreenContent2(List items, SearchCondition condition, boolean isEnabled, Function1 onConditionChange, Function1 onClear, int flags) {
        this.items = items;
        this.condition = condition;
        this.isEnabled = isEnabled;
        this.onConditionChange = onConditionChange;
        this.onClear = onClear;
    }

    /**
     * The incoming changed value is unboxed, but the flags handed to SearchResults come from
     * a_2.D(1) instead.
     */
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Integer) changed).intValue();
        int changedFlags = androidx.compose.runtime.a_2.D(1);
        SearchCondition condition = this.condition;
        Function1 onConditionChange = this.onConditionChange;
        Function1 onClear = this.onClear;
        SearchScreenKt.SearchResults(this.items, condition, this.isEnabled, onConditionChange, onClear, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
