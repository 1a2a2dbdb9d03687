/*
 * Holds a modifier, a CustomizeArea and two one-argument callbacks so that a CustomizeArea item
 * can be drawn later as Compose content taking a Composer and a changed value. invoke passes every
 * stored value, in constructor order, to the composable that classId selects.
 */
package com.m3.app.android.feature.obrivio.messagedetail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.m3.app.android.domain.customizearea.CustomizeArea;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Draws a CustomizeArea item; classId 0 uses the obrivio composable and any other value uses the
 * dorranex package's version with the same parameters.
 */
public final class ObrivioMessageDetailComposeLambda implements Function2 {
    public final int classId;
    public final Modifier modifier;
    public final CustomizeArea customizeArea;
    /**
     * The callbacks are not called here; they go straight to the composable, which decides when to
     * run them.
     */
    public final Function1 primaryCallback;
    public final Function1 secondaryCallback;

    public ObrivioMessageDetailComposeLambda(Modifier modifier, CustomizeArea customizeArea, Function1 primaryCallback, Function1 secondaryCallback, int changed, int classId) {
        this.classId = classId;
        this.modifier = modifier;
        this.customizeArea = customizeArea;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                // Both casts here fail fast: a non-Composer first argument, or a null or
                // non-Integer second argument, throws before the item is drawn.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The stored values and the mask updateChangedFlags(1) are the same in both
                // branches; only the target function differs.
                int itemChanged = RecomposeScopeImplKt.updateChangedFlags(1);
                CustomizeAreaItemKtKt.CustomizeAreaItem(this.modifier, this.customizeArea, this.primaryCallback, this.secondaryCallback, composer, itemChanged);
                return Unit.INSTANCE;
            default:
                Composer otherComposer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int otherChanged = RecomposeScopeImplKt.updateChangedFlags(1);
                com.m3.app.android.feature.dorranex.messagedetail.CustomizeAreaKtKt.CustomizeAreaItem(this.modifier, this.customizeArea, this.primaryCallback, this.secondaryCallback, otherComposer, otherChanged);
                return Unit.INSTANCE;
        }
    }
}
