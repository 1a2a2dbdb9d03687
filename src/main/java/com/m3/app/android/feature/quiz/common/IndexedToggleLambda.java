/*
 * Replays a QuizTouchTarget call from its captured title resource, enabled flag, dismiss handler
 * and modifier.
 */
package com.m3.app.android.feature.quiz.common;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IndexedToggleLambda implements Function2 {
    public final int changed;
    public final boolean enabled;
    public final Modifier modifier;
    public final Function0 onDismiss;
    public final int titleRes;

    /**
     * The constructor's parameter order differs from QuizTouchTarget's argument order, which
     * invoke restores as titleRes, enabled, onDismiss, modifier.
     */
    public IndexedToggleLambda(int titleRes, int changed, Modifier modifier, Function0 onDismiss, boolean enabled) {
        this.titleRes = titleRes;
        this.enabled = enabled;
        this.changed = changed;
        this.modifier = modifier;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Unlike the other files, this one calls Compose's updateChangedFlags directly, after
        // setting bit 0 of the stored flags. No default mask is passed.
        QuizTouchTargetKtKt.QuizTouchTarget(this.titleRes, this.enabled, this.onDismiss, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
