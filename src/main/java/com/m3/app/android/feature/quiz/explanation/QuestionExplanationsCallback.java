package com.m3.app.android.feature.quiz.explanation;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * $r8$classId chooses the action: 0 reads the initial index, and any other value finishes the
 * activity.
 */
public final class QuestionExplanationsCallback implements Function0 {
    public final int $r8$classId;
    public final QuestionExplanationsActivity this$0;

    public QuestionExplanationsCallback(QuestionExplanationsActivity questionExplanationsActivity, int i) {
        this.$r8$classId = i;
        this.this$0 = questionExplanationsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Activity activity = this.this$0;
        switch (this.$r8$classId) {
            case 0:
                // Falls back to 0 when the intent has no "arg_initial_index" extra.
                return Integer.valueOf(activity.getIntent().getIntExtra("arg_initial_index", 0));
            default:
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
