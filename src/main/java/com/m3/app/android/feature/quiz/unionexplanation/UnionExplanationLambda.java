/*
 * Serves two callbacks for the explanations activity, chosen by kind. Kind 0 reads the starting
 * index, and any other kind closes the screen.
 */
package com.m3.app.android.feature.quiz.unionexplanation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnionExplanationLambda implements Function0<Object> {
    public final int kind;
    public final UnionQuestionGroupExplanationsActivity activity;

    public UnionExplanationLambda(UnionQuestionGroupExplanationsActivity unionQuestionGroupExplanationsActivity, int kind) {
        this.kind = kind;
        this.activity = unionQuestionGroupExplanationsActivity;
    }

    @Override
    public final Object invoke() {
        UnionQuestionGroupExplanationsActivity unionQuestionGroupExplanationsActivity = this.activity;
        switch (this.kind) {
            case 0:
                // When the intent has no "arg_initial_index" extra, the index falls back to 0.
                return Integer.valueOf(unionQuestionGroupExplanationsActivity.getIntent().getIntExtra("arg_initial_index", 0));
            default:
                // Every kind other than 0 ends the activity and returns Unit.
                unionQuestionGroupExplanationsActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
