/*
 * Compose restart lambda with two forms, picked by constructor. The three-argument form sets id 0
 * and redraws SearchCountHeader with value and onClick. The two-argument form sets id 1 and
 * redraws ClickableIcon with onClick.
 */
package com.m3.app.android.feature.valvaro.top;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.article.view.ClickableIconKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TopComposableLambda implements Function2 {

    public final Function0 onClick;

    public final int value;

    public final int id;

    public TopComposableLambda(int value, int changed, Function0 onClick) {
        this.id = 0;
        this.value = value;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.id) {
            case 0:
                ((Number) obj2).intValue();
                TopComponentsKt.SearchCountHeader(this.value, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                // In this branch value serves as the changed flags, with bit 0 forced on: value 0
                // gives 1 and value 4 gives 5.
                ClickableIconKt.ClickableIcon(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
        }
    }

    public TopComposableLambda(int value, Function0 onClick) {
        this.id = 1;
        this.onClick = onClick;
        this.value = value;
    }
}
