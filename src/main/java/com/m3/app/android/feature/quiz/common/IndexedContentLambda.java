/*
 * Captures an optional icon resource, a text, a QuizChoiceColors value, a modifier and a click
 * handler. On invoke it hands them, with the given Composer, to QuizChoiceButton.ChoiceButton. The
 * changed flags get bit 0 set first, and $default is forwarded unchanged.
 */
package com.m3.app.android.feature.quiz.common;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IndexedContentLambda implements Function2 {
    public final int $changed;
    public final int $default;
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final Integer $iconRes;
    public final String $text;
    public final QuizChoiceColors $state;

    public IndexedContentLambda(Integer num, String str, QuizChoiceColors quizChoiceColors, Modifier modifier, Function0 function0, int i, int i2) {
        this.$iconRes = num;
        this.$text = str;
        this.$state = quizChoiceColors;
        this.$modifier = modifier;
        this.$onClick = function0;
        this.$changed = i;
        this.$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only cast to Integer and null-checked through getClass, so a null
        // or non-Integer value throws here. Its number is never read.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = androidx.compose.runtime.a_2.D(this.$changed | 1);
        QuizChoiceButton.ChoiceButton(this.$iconRes, this.$text, this.$state, this.$modifier, this.$onClick, composer, updateChangedFlags, this.$default);
        return Unit.INSTANCE;
    }
}
