/*
 * Zero-argument action that passes its stored QuizItem to a Function1 callback and returns
 * Unit.INSTANCE.
 */
package com.m3.app.android.feature.alrabex.section;

import app.quiz.result.QuizItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AlraBexSectionItemAction implements Function0 {
    public final int variant;
    public final QuizItem quizItem;
    public final Function1 callback;

    public final Object invoke() {
        // Every variant value ends in callback.invoke(quizItem), so the callback always receives
        // the QuizItem itself rather than an event wrapper.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.quizItem);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.quizItem);
                return Unit.INSTANCE;
        }
    }

    public AlraBexSectionItemAction(Function1 callback, QuizItem quizItem, int variant) {
        this.variant = variant;
        this.quizItem = quizItem;
        this.callback = callback;
    }
}
