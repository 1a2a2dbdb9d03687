/*
 * Stores the nineteen arguments of one NewsDetailContent call and replays it when invoked with a
 * Composer and an Integer. The arguments are eight pieces of screen state followed by eleven
 * callbacks. invoke passes them in constructor order, with the composer and the value a_2.D
 * returns for 1, and returns Unit.
 */
package com.m3.app.android.feature.news.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import com.m3.app.android.domain.customizearea.CustomizeAreaContent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewsDetailScreenLambda implements Function2 {
    public final NewsCommunityUiItem tab;
    public final String title;
    public final CustomizeAreaContent customizeArea;
    public final boolean showBanner;
    public final boolean showHeader;
    public final boolean showFooter;
    public final List items;
    public final boolean isLoading;
    public final Function1 onItemClick;
    public final Function1 onFavoriteClick;
    public final Function1 onShareClick;
    public final Function1 onCopyClick;
    public final Function0 onTabSelected;
    public final Function1 onLinkClick;
    public final Function0 onRefresh;
    public final Function1 onCustomAction;
    public final Function0 onCloseClick;
    public final Function0 onDismiss;
    public final Function1 onRetry;

    /**
     * Parameters must stay in the order NewsDetailContent expects. Seven callbacks are Function1
     * and four are Function0, so swapping two of the same type compiles but routes events to the
     * wrong handler.
     */
    public NewsDetailScreenLambda(NewsCommunityUiItem tab, String title, CustomizeAreaContent customizeArea, boolean showBanner, boolean showHeader, boolean showFooter, List items, boolean isLoading, Function1 onItemClick, Function1 onFavoriteClick, Function1 onShareClick, Function1 onCopyClick, Function0 onTabSelected, Function1 onLinkClick, Function0 onRefresh, Function1 onCustomAction, Function0 onCloseClick, Function0 onDismiss, Function1 onRetry, int changed) {
        this.tab = tab;
        this.title = title;
        this.customizeArea = customizeArea;
        this.showBanner = showBanner;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.items = items;
        this.isLoading = isLoading;
        this.onItemClick = onItemClick;
        this.onFavoriteClick = onFavoriteClick;
        this.onShareClick = onShareClick;
        this.onCopyClick = onCopyClick;
        this.onTabSelected = onTabSelected;
        this.onLinkClick = onLinkClick;
        this.onRefresh = onRefresh;
        this.onCustomAction = onCustomAction;
        this.onCloseClick = onCloseClick;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Integer cast on the next line fails fast if the caller passes another type
        // (ClassCastException) or null (NullPointerException).
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Every field is final, so each invoke replays exactly the state captured at construction;
        // different state needs a new instance.
        NewsCommentFormKt.NewsDetailContent(this.tab, this.title, this.customizeArea, this.showBanner, this.showHeader, this.showFooter, this.items, this.isLoading, this.onItemClick, this.onFavoriteClick, this.onShareClick, this.onCopyClick, this.onTabSelected, this.onLinkClick, this.onRefresh, this.onCustomAction, this.onCloseClick, this.onDismiss, this.onRetry, composer, a_2.D(1));
        return Unit.INSTANCE;
    }
}
