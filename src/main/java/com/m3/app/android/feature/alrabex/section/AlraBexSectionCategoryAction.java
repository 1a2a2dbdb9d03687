/*
 * Zero-argument click action that forwards a stored QuizItem to a callback. Variant 0 passes the
 * QuizItem itself; any other variant first wraps it in a
 * TopCategoryViewModel.Event.ClickLatestQuiz event.
 */
package com.m3.app.android.feature.alrabex.section;

import app.quiz.result.QuizItem;

import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AlraBexSectionCategoryAction implements Function0<Unit> {
    public final int variant;
    public final QuizItem quizItem;
    public final Function1 callback;

    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.quizItem);
                return Unit.INSTANCE;
            default:
                // Because callback is a raw Function1, the same field can receive either a
                // QuizItem or this event; the callee must accept whichever type its variant sends.
                TopCategoryViewModel.Event.ClickLatestQuiz clickLatestQuiz = new TopCategoryViewModel.Event.ClickLatestQuiz(this.quizItem);
                this.callback.invoke(clickLatestQuiz);
                return Unit.INSTANCE;
        }
    }

    public AlraBexSectionCategoryAction(Function1 callback, QuizItem quizItem, int variant) {
        this.variant = variant;
        this.quizItem = quizItem;
        this.callback = callback;
    }
}
