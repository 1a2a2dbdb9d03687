/*
 * Click handler for the two review buttons on a union-question result, acting as a toggle. Kind 0
 * stands for WantToKnowMore and any other kind for Difficult; the handler compares that type with
 * the user's current review and sends the matching action to the callback.
 */
package com.m3.app.android.feature.quiz.unionresult;

import app.quiz.result.QuizUnionQuestionGroupResult;

import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The callback receives UnionQuestionGroupResultViewModel actions, and invoke always returns Unit.
 */
public final class UnionResultReviewTypeLambda implements Function0<Object> {
    public final int kind;
    public final QuizUnionQuestionGroupResult result;
    public final Function1 callback;

    public UnionResultReviewTypeLambda(QuizUnionQuestionGroupResult result, Function1 function1, int kind) {
        this.kind = kind;
        this.result = result;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        QuizUnionQuestionGroupResult result = this.result;
        Function1 callback = this.callback;
        switch (this.kind) {
            case 0:
                QuizUnionQuestionGroupReviewType quizUnionQuestionGroupReviewType = QuizUnionQuestionGroupReviewType.WantToKnowMore;
                // Pressing the review that is already chosen cancels it; pressing a different one
                // selects it.
                if (result.userReview == quizUnionQuestionGroupReviewType) {
                    callback.invoke(UnionQuestionGroupResultViewModel.Action.CancelReview.INSTANCE);
                } else {
                    // For example, when userReview is Difficult, kind 0 sends
                    // ClickReview(WantToKnowMore), which replaces the earlier choice.
                    callback.invoke(new UnionQuestionGroupResultViewModel.Action.ClickReview(quizUnionQuestionGroupReviewType));
                }
                return Unit.INSTANCE;
            default:
                QuizUnionQuestionGroupReviewType quizUnionQuestionGroupReviewType2 = QuizUnionQuestionGroupReviewType.Difficult;
                // When userReview is Difficult, this branch sends CancelReview; when it is null or
                // WantToKnowMore, it sends ClickReview(Difficult).
                if (result.userReview == quizUnionQuestionGroupReviewType2) {
                    callback.invoke(UnionQuestionGroupResultViewModel.Action.CancelReview.INSTANCE);
                } else {
                    callback.invoke(new UnionQuestionGroupResultViewModel.Action.ClickReview(quizUnionQuestionGroupReviewType2));
                }
                return Unit.INSTANCE;
        }
    }
}
