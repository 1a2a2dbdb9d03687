/*
 * Replays a QuizListKt.QuizChoiceRow call with a captured label, selected and enabled flags and a
 * click handler. It passes constant flags of 1 through a_2.D. No modifier is captured, so none is
 * passed.
 */
package com.m3.app.android.feature.quiz.common;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleActionLambda implements Function2 {
    public final boolean $enabled;
    public final String $label;
    public final Function0 $onClick;
    public final boolean $selected;

    /**
     * The two booleans keep their order, first $selected and then $enabled. Swapping them at a
     * call site would still compile.
     */
    public ToggleActionLambda(String str, boolean z, boolean z2, Function0 function0, int i) {
        this.$label = str;
        this.$selected = z;
        this.$enabled = z2;
        this.$onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = androidx.compose.runtime.a_2.D(1);
        QuizListKt.QuizChoiceRow(this.$label, this.$selected, this.$enabled, this.$onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
