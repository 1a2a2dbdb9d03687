/*
 * Function0 bound to a QuestionResultsActivity whose kind picks the job. Kind 0 reads the required
 * QuizResultParameter from the launching intent. Any other kind finishes the activity and returns
 * Unit.
 */
package com.m3.app.android.feature.quiz.result;

import com.m3.app.android.domain.quiz.model.QuizResultParameter;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultParameterProvider implements Function0<Object> {
    public final int kind;
    public final QuestionResultsActivity activity;

    public ResultParameterProvider(QuestionResultsActivity questionResultsActivity, int kind) {
        this.kind = kind;
        this.activity = questionResultsActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // An extra that is missing and an extra of another type both leave
                // quizResultParameter null.
                Serializable serializableExtra = this.activity.getIntent().getSerializableExtra("arg_parameter");
                QuizResultParameter quizResultParameter = null;
                if (serializableExtra instanceof QuizResultParameter) {
                    quizResultParameter = (QuizResultParameter) serializableExtra;
                }
                if (quizResultParameter == null) {
                    // Fails fast, so a kind-0 caller never receives null.
                    throw new IllegalArgumentException("Required value was null.");
                }
                return quizResultParameter;
            default:
                // finish only requests that the activity close; this call still returns Unit right
                // away.
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }
}
