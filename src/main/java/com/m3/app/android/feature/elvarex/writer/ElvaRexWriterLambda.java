/*
 * Zero-argument callback that forwards a stored item and index to a stored action, chosen by
 * switching_field. Selector 0 passes the article at index arg2 of an ElvaRexWriterDetailItem to a
 * Function1. Selector 1 wraps a quiz choice's id in QuizUnionAnswerChoiceId, and any other value
 * passes a NewsListItem; both of these pass arg2 as the second argument.
 */
package com.m3.app.android.feature.elvarex.writer;

import com.m3.app.android.domain.elvarex.model.ElvaRexWriterDetailItem;
import com.m3.app.android.domain.news.model.NewsListItem;
import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.quiz.result.QuizUnionAnswerChoice;

public final class ElvaRexWriterLambda implements Function0 {
    public final ja.f_2 action;
    public final Object arg1;
    public final int arg2;
    public final int switching_field;

    public ElvaRexWriterLambda(ja.f_2 action, Object obj, int i, int i2) {
        this.switching_field = i2;
        this.action = action;
        this.arg1 = obj;
        this.arg2 = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj;
        switch (this.switching_field) {
            case 0:
                // The types of action and arg1 must match the selector, or these casts throw
                // ClassCastException.
                Function1 function1 = (Function1) this.action;
                obj = ((ElvaRexWriterDetailItem) this.arg1).articles.get(this.arg2);
                function1.invoke(obj);
                return Unit.INSTANCE;
            case 1:
                Function2 function2 = (Function2) this.action;
                int choiceId = ((QuizUnionAnswerChoice) this.arg1).choiceId;
                obj = new QuizUnionAnswerChoiceId(choiceId);
                // For example, an arg2 of 3 arrives boxed as Integer 3.
                function2.invoke(obj, Integer.valueOf(this.arg2));
                return Unit.INSTANCE;
            default:
                ((Function2) this.action).invoke((NewsListItem) this.arg1, Integer.valueOf(this.arg2));
                return Unit.INSTANCE;
        }
    }
}
