/*
 * Replays a list composable with a stored item list and click callback when invoked with a
 * Composer and an Integer, choosing which composable by mode.
 */
package com.m3.app.android.feature.news.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import com.m3.app.android.feature.search.SearchScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewsDetailContentLambda implements Function2 {
    // 0 renders the related articles, any other value the search suggestions.
    public final int mode;
    public final List items;
    public final Function1 onClick;

    public NewsDetailContentLambda(int changed, int mode, List items, Function1 onClick) {
        this.mode = mode;
        this.items = items;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer; a mismatched type throws before either
        // composable runs.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // For example, mode 0 calls RelatedArticles, while 1, 5 or -1 all call SearchSuggestions.
        // items is a raw List, so its element type is checked only by the called composable.
        switch (mode) {
            case 0:
                {
                    int changedFlags = a_2.D(1);
                    NewsCommentFormKt.RelatedArticles(items, onClick, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changedFlags = a_2.D(1);
                    SearchScreenKt.SearchSuggestions(items, onClick, composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
