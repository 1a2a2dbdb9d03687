/*
 * Replays a QuizResultComposablesKt.ResultSectionTitle call with the captured text, color and
 * modifier.
 */
package com.m3.app.android.feature.quiz.common;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabeledLongLambda implements Function2 {
    public final long $color;
    public final Modifier $modifier;
    public final String $text;

    public LabeledLongLambda(String str, long j, Modifier modifier, int i) {
        this.$text = str;
        this.$color = j;
        this.$modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are the constant 385 on every call rather than taken from a field, so repeated
        // invokes pass identical flags.
        int updateChangedFlags = androidx.compose.runtime.a_2.D(385);
        QuizResultComposablesKt.ResultSectionTitle(this.$text, this.$color, this.$modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
