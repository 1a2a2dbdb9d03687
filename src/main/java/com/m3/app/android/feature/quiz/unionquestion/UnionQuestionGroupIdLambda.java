/*
 * Serves two callbacks for the union-question group activity, chosen by kind. Kind 0 reads the
 * required group id from the launching intent, and any other kind finishes the activity.
 */
package com.m3.app.android.feature.quiz.unionquestion;

import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnionQuestionGroupIdLambda implements Function0<Object> {
    public final int kind;
    public final UnionQuestionGroupActivity activity;

    public UnionQuestionGroupIdLambda(UnionQuestionGroupActivity unionQuestionGroupActivity, int kind) {
        this.kind = kind;
        this.activity = unionQuestionGroupActivity;
    }

    @Override
    public final Object invoke() {
        UnionQuestionGroupActivity unionQuestionGroupActivity = this.activity;
        switch (this.kind) {
            case 0:
                Serializable serializableExtra = unionQuestionGroupActivity.getIntent().getSerializableExtra("KEY_ARG_UNION_QUESTION_GROUP_ID");
                QuizUnionQuestionGroupId value = null;
                // The instanceof test maps both a missing extra and an extra of the wrong type to
                // null.
                if (serializableExtra instanceof QuizUnionQuestionGroupId) {
                    value = (QuizUnionQuestionGroupId) serializableExtra;
                }
                if (value == null) {
                    // A missing or mistyped id stops the caller with an exception instead of
                    // returning null.
                    throw new IllegalArgumentException("Required value was null.");
                }
                return value;
            default:
                // Every kind other than 0 ends the activity and returns Unit.
                unionQuestionGroupActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
