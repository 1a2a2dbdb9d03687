/*
 * Re-invokes one of two article list composables with a captured list and item content callback
 * each time it is called with a Composer, always returning Unit and ignoring the second argument.
 */
package com.m3.app.android.feature.lifestyle.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailListContentLambda implements Function2 {
    // Selects which article list composable is re-invoked.
    public final int variant;
    /**
     * Caller's changed flags; invoke ORs in bit 0 before passing them through updateChangedFlags.
     */
    public final int changed;
    public final Object items;

    public final Function1 content;

    public DetailListContentLambda(int changed, int variant, List items, Function1 content) {
        this.variant = variant;
        this.items = items;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        int variant = this.variant;
        Composer composer = (Composer) composerValue;
        switch (variant) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                // The cast to List holds because the constructor only accepts a List.
                LifestyleDetailKtKt.LatestArticles((List) this.items, this.content, composer, changed);
                return Unit.INSTANCE;
            }
            // Any variant other than 0, such as 1 or -1, renders the ranking list.
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                LifestyleDetailKtKt.RankingArticles((List) this.items, this.content, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
