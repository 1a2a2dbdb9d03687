/*
 * Lets one Function0 type serve two activity actions, chosen by kind when it is constructed.
 */
package com.m3.app.android.feature.quiz.explanation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind chooses the action: 0 reads the initial index, and any other value finishes the
 * activity.
 */
public final class QuestionExplanationsCallback implements Function0 {
    public final int kind;
    public final QuestionExplanationsActivity activity;

    public QuestionExplanationsCallback(QuestionExplanationsActivity questionExplanationsActivity, int kind) {
        this.kind = kind;
        this.activity = questionExplanationsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reads the extra named arg_initial_index, falling back to 0 when the intent lacks
                // it, and boxes it as the result.
                return Integer.valueOf(this.activity.getIntent().getIntExtra("arg_initial_index", 0));
            default:
                // Returns Unit after finishing, so every call yields a non-null result.
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }
}
