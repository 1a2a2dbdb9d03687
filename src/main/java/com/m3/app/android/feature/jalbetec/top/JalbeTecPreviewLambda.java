/*
 * A composable content function that passes one stored Function0, along with the Composer and a
 * changed value, to one of two composables. caseIndex 0 selects
 * JalbeTecTopScreenKt.NavigationButton, and any other value selects TopBarScaffoldKt.TopBar.
 */
package com.m3.app.android.feature.jalbetec.top;

import androidx.compose.runtime.Composer;

import app.about.TopBarScaffoldKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class JalbeTecPreviewLambda implements Function2 {

    public final Function0 content;
    public final int caseIndex;

    public JalbeTecPreviewLambda(int changed, int caseIndex, Function0 content) {
        this.caseIndex = caseIndex;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (caseIndex) {
            case 0 -> {
                // Both branches build the changed value as updateChangedFlags(1) from a constant,
                // so the caller's changed argument is never passed on.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                JalbeTecTopScreenKt.NavigationButton(this.content, composer, changed);
                return Unit.INSTANCE;
            }
            default -> {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                TopBarScaffoldKt.TopBar(this.content, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
