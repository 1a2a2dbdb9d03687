/*
 * Captures an item scope, title and changed flags and, each time it is invoked with a Composer,
 * draws either a section header or an item title from them, returning Unit.
 */
package com.m3.app.android.feature.lifestyle.top;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.article.view.LazyItemTitleKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LifestyleTopScreenLambda implements Function2 {
    // Selects which title composable is re-invoked.
    public final int variant;
    public final LazyItemScope itemScope;
    public final String title;
    public final int changed;

    public LifestyleTopScreenLambda(LazyItemScope itemScope, String title, int changed, int variant) {
        this.variant = variant;
        this.itemScope = itemScope;
        this.title = title;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        int variant = this.variant;
        Composer composer = (Composer) composerValue;
        switch (variant) {
            case 0: {
                // Bit 0 is ORed into the stored flags before updateChangedFlags, the same way in
                // both branches.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                LifestyleTopScreenKt.LazySectionHeader(this.itemScope, this.title, composer, changed);
                return Unit.INSTANCE;
            }
            // Every variant other than 0 uses the shared LazyItemTitle composable from the article
            // view package.
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                LazyItemTitleKt.LazyItemTitle(this.itemScope, this.title, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
