/*
 * Holds the arguments for one of two screens and, when invoked with a Composer, calls either
 * LifestyleArticle or TorveNorScreen with them, always returning Unit. The first constructor takes
 * a variant and the article screen's arguments; the second fixes the variant at 2 and stores
 * TorveNor arguments in the same fields. Because the fields are shared, several are typed Object
 * or Function and cast in invoke to whatever the matching constructor stored.
 */
package com.m3.app.android.feature.lifestyle.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.m3.app.android.feature.torvenor.TorveNorScreenKt;
import com.m3.app.android.feature.torvenor.TorveNorState;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailScreenLambda implements Function2 {
    // 0 and 1 re-invoke the article screen, any other value the login bonus screen.
    public final int $switch_field$;
    /**
     * Holds a LifestyleArticleViewModelImpl from the first constructor or a Function0 from the
     * second.
     */
    public final Object $viewModel;
    public final int $$changed$iv;
    public final Function1 $onRetry2;
    public final Function1 $onBack;
    public final Function1 $onDismiss;
    /**
     * Holds a Function1 from the first constructor or a TorveNorState from the second.
     */
    public final Object $state;
    public final Function1 $onEvent2;

    public final Function $onTorveNor;

    public DetailScreenLambda(int changed, Function1 onEvent, Function1 onBack, Function1 onRetry, Function1 onDismiss, Function1 state, Function1 onTorveNor, LifestyleArticleViewModelImpl viewModel, int flags, int variant) {
        this.$switch_field$ = variant;
        this.$$changed$iv = changed;
        this.$onEvent2 = onEvent;
        this.$onBack = onBack;
        this.$onRetry2 = onRetry;
        this.$onDismiss = onDismiss;
        this.$state = state;
        this.$onTorveNor = onTorveNor;
        this.$viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        int variant = this.$switch_field$;
        Composer composer = (Composer) composerValue;
        switch (variant) {
            case 0: {
                // Cases 0 and 1 derive flags from the constant 1 and pass the stored changed value
                // as LifestyleArticle's first argument instead.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                LifestyleArticleKt.LifestyleArticle(this.$$changed$iv, this.$onEvent2, this.$onBack, this.$onRetry2, this.$onDismiss, (Function1) this.$state, (Function1) this.$onTorveNor, (LifestyleArticleViewModelImpl) this.$viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                LifestyleArticleKt.LifestyleArticle(this.$$changed$iv, this.$onEvent2, this.$onBack, this.$onRetry2, this.$onDismiss, (Function1) this.$state, (Function1) this.$onTorveNor, (LifestyleArticleViewModelImpl) this.$viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                // Here the stored changed value serves as the composer flags, with bit 0 ORed in
                // before updateChangedFlags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed$iv | 0x1);
                // The casts rely on the second constructor, which stores a TorveNorState and
                // Function0 values in these fields.
                TorveNorScreenKt.TorveNorScreen((TorveNorState) this.$state, this.$onEvent2, (Function0) this.$onTorveNor, this.$onBack, (Function0) this.$viewModel, this.$onRetry2, this.$onDismiss, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Always selects the TorveNor branch; invoke passes state, onEvent, onTorveNor, onBack,
     * viewModel, onRetry and onDismiss to TorveNorScreen in that order.
     */
    public DetailScreenLambda(TorveNorState state, Function1 onEvent, Function0 onTorveNor, Function1 onBack, Function0 viewModel, Function1 onRetry, Function1 onDismiss, int changed) {
        this.$switch_field$ = 2;
        this.$state = state;
        this.$onEvent2 = onEvent;
        this.$onTorveNor = onTorveNor;
        this.$onBack = onBack;
        this.$viewModel = viewModel;
        this.$onRetry2 = onRetry;
        this.$onDismiss = onDismiss;
        this.$$changed$iv = changed;
    }
}
