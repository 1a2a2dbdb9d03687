/*
 * Holds the lounge top screen's UI state and its callbacks, and replays a call to
 * TopScreenContent.a with them when invoked with a Composer. invoke ORs 1 into the stored flags
 * and passes the result through androidx.compose.runtime.a_2.D. It then forwards every captured
 * value plus that result and returns Unit.
 */
package com.m3.app.android.feature.lounge.top;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * lambda content for lounge top screen call {@link TopScreenContent}.
 */
public final class LoungeTopScreenContent implements Function2 {

    public final LoungeTopUiState uiState;
    public final Function1 onOpenTopic;
    public final Function0 onRefresh;
    public final wa.n_2 pageContent;
    public final Function1 onItemClick;
    public final Function1 onLinkClick;
    public final Function1 onSearch;
    public final Function1 onFooterClick;
    public final Function1 onDismiss;
    /**
     * The value is stored as given and 1 is ORed in on each invoke; for example, flags 6 becomes 7
     * before D is applied.
     */
    public final int flags;

    public LoungeTopScreenContent(LoungeTopUiState uiState, Function1 onOpenTopic, Function0 onRefresh, wa.n_2 pageContent, Function1 onItemClick, Function1 onLinkClick, Function1 onSearch, Function1 onFooterClick, Function1 onDismiss, int flags) {
        this.uiState = uiState;
        this.onOpenTopic = onOpenTopic;
        this.onRefresh = onRefresh;
        this.pageContent = pageContent;
        this.onItemClick = onItemClick;
        this.onLinkClick = onLinkClick;
        this.onSearch = onSearch;
        this.onFooterClick = onFooterClick;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    /**
     * The first argument must be a Composer and the second an Integer, or the casts throw
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object intFlag) {
        Composer composer2 = (Composer) composer;
        ((Integer) intFlag).intValue();
        int changedFlags = androidx.compose.runtime.a_2.D(flags | 1);
        TopScreenContent.a(uiState, onOpenTopic, onRefresh, pageContent, onItemClick, onLinkClick, onSearch, onFooterClick, onDismiss, composer2, changedFlags);
        return Unit.a;
    }
}
