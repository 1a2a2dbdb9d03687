/*
 * Replays a ResultBadge call from a captured result type, an int value and a modifier, forwarding
 * the stored changed flags with bit 0 set.
 */
package com.m3.app.android.feature.quiz.common;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.m3.app.android.domain.quiz.model.QuizQuestionResultType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class QuizResultTypeLambda implements Function2 {
    public final Modifier $modifier;
    public final int $value;
    public final QuizQuestionResultType $type;
    /**
     * Only this field feeds the flags. With 4 stored, invoke passes 4 | 1 = 5 into a_2.D.
     */
    public final int $$changed;

    public QuizResultTypeLambda(QuizQuestionResultType quizQuestionResultType, int i, Modifier modifier, int i2) {
        this.$type = quizQuestionResultType;
        this.$value = i;
        this.$modifier = modifier;
        this.$$changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = androidx.compose.runtime.a_2.D(this.$$changed | 1);
        QuizResultComposablesKt.ResultBadge(this.$type, this.$value, this.$modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
