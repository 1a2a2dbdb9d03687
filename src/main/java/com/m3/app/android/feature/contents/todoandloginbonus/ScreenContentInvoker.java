package com.m3.app.android.feature.contents.todoandloginbonus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentInvoker implements Function2 {
    public final Function1 $onFilter;
    public final Function1 $onOpen;
    public final Function1 $onItemClick;
    /**
     * The caller's changed mask, kept so a repeated call starts from the same flags as the first.
     */
    public final int $$changed;
    public final TabItem $initialTab;
    public final TodoAndTorveNorUiState $state;
    public final Function1 $onAction;
    public final Function0 $onRefresh;
    public final Function1 $onSearch;
    public final Function1 $onSort;
    public final Function1 $onTabSelected;
    public final Function0 $onBack;
    public final Function1 $onClose;
    public final Function0 $onLoad;
    public final Function0 $onDismiss;
    public final Function2 $content;

    public ScreenContentInvoker(TodoAndTorveNorUiState state, TabItem initialTab, Function0 onBack, Function1 onTabSelected, Function1 onItemClick, Function2 content, Function1 onAction, Function0 onRefresh, Function0 onDismiss, Function1 onSearch, Function1 onFilter, Function1 onSort, Function1 onOpen, Function1 onClose, Function0 onLoad, int changed) {
        this.$state = state;
        this.$initialTab = initialTab;
        this.$onBack = onBack;
        this.$onTabSelected = onTabSelected;
        this.$onItemClick = onItemClick;
        this.$content = content;
        this.$onAction = onAction;
        this.$onRefresh = onRefresh;
        this.$onDismiss = onDismiss;
        this.$onSearch = onSearch;
        this.$onFilter = onFilter;
        this.$onSort = onSort;
        this.$onOpen = onOpen;
        this.$onClose = onClose;
        this.$onLoad = onLoad;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object bj) {
        Composer composer = (Composer) object;
        // OR-ing 1 sets bit 0, which Compose treats as the force flag, before updateChangedFlags
        // adjusts the mask; for example, a saved mask of 6 becomes 7 before the update.
        int i2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        TodoAndTorveNorScreenKt.TodoAndTorveNorContent(this.$state, this.$initialTab, this.$onBack, this.$onTabSelected, this.$onItemClick, this.$content, this.$onAction, this.$onRefresh, this.$onDismiss, this.$onSearch, this.$onFilter, this.$onSort, this.$onOpen, this.$onClose, this.$onLoad, composer, i2);
        return Unit.INSTANCE;
    }
}
