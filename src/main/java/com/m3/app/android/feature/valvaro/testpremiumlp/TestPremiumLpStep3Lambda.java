/*
 * Compose restart lambda that redraws TestPremiumLpStep3Screen with the captured view model, both
 * actions and the callback. Either id branch performs that identical call.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TestPremiumLpStep3Lambda implements Function2 {

    public final int changed;

    public final TestPremiumLpStep3ViewModel viewModel;

    public final Function0 firstAction;

    public final Function0 secondAction;

    public final Function1 callback;

    public final int id;

    /**
     * id only picks a switch branch, and both branches behave alike.
     */
    public TestPremiumLpStep3Lambda(TestPremiumLpStep3ViewModel testPremiumLpStep3ViewModel, Function0 firstAction, Function0 secondAction, Function1 callback, int changed, int id) {
        this.id = id;
        this.viewModel = testPremiumLpStep3ViewModel;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.callback = callback;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The stored changed value is ORed with 1 before updateChangedFlags. For example,
                // changed 6 becomes 7 and changed 7 stays 7.
                TestPremiumLpStep3ScreenKt.TestPremiumLpStep3Screen(this.viewModel, this.firstAction, this.secondAction, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                TestPremiumLpStep3ScreenKt.TestPremiumLpStep3Screen(this.viewModel, this.firstAction, this.secondAction, this.callback, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
