/*
 * Holds every argument of one NewsCommentForm call and replays it when invoked as a two-argument
 * function taking a Composer and an Integer. The constructor stores eleven inputs plus a modifier.
 * invoke passes them back in the same order, with the given composer and the value a_2.D returns
 * for 1, then returns Unit.
 */
package com.m3.app.android.feature.news.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewsDetailBodyLambda implements Function2 {
    public final Nickname2 uiState;
    public final String title;
    public final boolean isEnabled;
    public final boolean isLoading;
    public final boolean showError;
    public final Function1 onItemClick;
    public final Function1 onFavoriteClick;
    public final Function1 onShareClick;
    public final Function0 onCopyClick;
    public final Function0 onDismiss;
    public final Function1 onLinkClick;
    public final androidx.compose.ui.h_2 modifier;

    public NewsDetailBodyLambda(Nickname2 uiState, String title, boolean isEnabled, boolean isLoading, boolean showError, Function1 onItemClick, Function1 onFavoriteClick, Function1 onShareClick, Function0 onCopyClick, Function0 onDismiss, Function1 onLinkClick, androidx.compose.ui.h_2 modifier, int changed) {
        this.uiState = uiState;
        this.title = title;
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
        this.showError = showError;
        this.onItemClick = onItemClick;
        this.onFavoriteClick = onFavoriteClick;
        this.onShareClick = onShareClick;
        this.onCopyClick = onCopyClick;
        this.onDismiss = onDismiss;
        this.onLinkClick = onLinkClick;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer. Any other type fails
        // with a ClassCastException, and a null second argument fails with a NullPointerException
        // on the next line.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Arguments are positional, and several callbacks share the type Function1 or Function0.
        // Reordering them here would still compile but wire the wrong handler.
        NewsCommentFormKt.NewsCommentForm(this.uiState, this.title, this.isEnabled, this.isLoading, this.showError, this.onItemClick, this.onFavoriteClick, this.onShareClick, this.onCopyClick, this.onDismiss, this.onLinkClick, this.modifier, composer, a_2.D(1));
        return Unit.INSTANCE;
    }
}
