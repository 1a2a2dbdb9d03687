/*
 * Replays a QuizHeaderText.QuizHeader call with the captured text, color and modifier.
 */
package com.m3.app.android.feature.quiz.common;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabeledColorLambda implements Function2 {
    public final long $color;
    public final Modifier.Companion $modifier;
    public final String $text;

    public LabeledColorLambda(String str, long j, Modifier.Companion companion, int i) {
        this.$text = str;
        this.$color = j;
        this.$modifier = companion;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are the constant 49 rather than a stored value, so every invoke passes the
        // same flags whatever the object was built with.
        int updateChangedFlags = androidx.compose.runtime.a_2.D(49);
        QuizHeaderText.QuizHeader(this.$text, this.$color, this.$modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
