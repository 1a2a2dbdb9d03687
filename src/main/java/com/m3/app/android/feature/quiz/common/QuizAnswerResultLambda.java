/*
 * Captures every argument of QuizResultContent and replays that call when invoked. These are the
 * result type, the selected and correct choices, a progress value, a title and subtitle, whether
 * to show the correct answer, the question count, a composable content slot, a select callback, a
 * proceed callback and a modifier. The Composer from the first invoke argument is the only value
 * not captured, and the flags are a fixed constant.
 */
package com.m3.app.android.feature.quiz.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.m3.app.android.domain.quiz.model.QuizAnswerChoice;
import com.m3.app.android.domain.quiz.model.QuizQuestionResultType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class QuizAnswerResultLambda implements Function2 {
    public final ComposableLambdaImpl $content;
    public final QuizAnswerChoice $correctChoice;
    public final Function0 $onProceed;
    public final Function1 $onSelect;
    public final Modifier.Companion $modifier;
    public final QuizAnswerChoice $selectedChoice;
    public final boolean $showCorrectAnswer;
    public final double $showprogressValue;
    public final String $subtitle;
    public final String $title;
    public final int $totalQuestions;
    public final QuizQuestionResultType $type;

    /**
     * Arguments are stored in the order QuizResultContent takes them, so invoke passes them
     * straight through. Reordering either side would swap same-typed values such as the two
     * QuizAnswerChoice or the two String parameters without any compile error.
     */
    public QuizAnswerResultLambda(QuizQuestionResultType quizQuestionResultType, QuizAnswerChoice quizAnswerChoice, QuizAnswerChoice quizAnswerChoice2, double d, String str, String str2, boolean z, int i, ComposableLambdaImpl composableLambdaImpl, Function1 function1, Function0 function0, Modifier.Companion companion, int i2) {
        this.$type = quizQuestionResultType;
        this.$selectedChoice = quizAnswerChoice;
        this.$correctChoice = quizAnswerChoice2;
        this.$showprogressValue = d;
        this.$title = str;
        this.$subtitle = str2;
        this.$showCorrectAnswer = z;
        this.$totalQuestions = i;
        this.$content = composableLambdaImpl;
        this.$onSelect = function1;
        this.$onProceed = function0;
        this.$modifier = companion;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from the constant 100663297, so nothing stored on this object influences
        // them.
        int updateChangedFlags = androidx.compose.runtime.a_2.D(100663297);
        QuizResultComposablesKt.QuizResultContent(this.$type, this.$selectedChoice, this.$correctChoice, this.$showprogressValue, this.$title, this.$subtitle, this.$showCorrectAnswer, this.$totalQuestions, this.$content, this.$onSelect, this.$onProceed, this.$modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
