/*
 * Composable lambda that renders one quiz question by calling QuestionsScreenKt.QuestionItem with
 * the stored QuizQuestionItem and the action callback.
 */
package com.m3.app.android.feature.quiz.question;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.quiz.result.QuizQuestionItem;

public final class QuestionsScreenContent implements Function2<Composer, Integer, Unit> {
    public final QuizQuestionItem stateHolder;
    public final Function1 onAction;

    /**
     * The third argument is accepted and dropped.
     */
    public QuestionsScreenContent(QuizQuestionItem quizQuestionItem, Function1 onAction, int ignored) {
        this.stateHolder = quizQuestionItem;
        this.onAction = onAction;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        num.intValue();
        // The caller's integer is ignored; updateChangedFlags(1) supplies the flags passed on.
        QuestionsScreenKt.QuestionItem(this.stateHolder, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
