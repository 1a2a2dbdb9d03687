/*
 * Every screen step of the quiz feature has its own action. Loads replace data. Selections record
 * ids of a question and a chosen answer. Reviews are set or removed per union question group.
 * Error tags a failure with the part of the flow it came from, from the list through questions,
 * answers, explanations, reviews and likes.
 */
package com.m3.app.android.domain.quiz

import app.quiz.result.QuizDiseaseItem
import app.quiz.result.QuizItem
import app.quiz.result.QuizNotificationLinks
import app.quiz.result.QuizQuestionResultItem
import app.quiz.result.QuizUnionQuestionGroupDetail
import app.quiz.result.QuizUnionQuestionGroupListItem
import app.quiz.result.QuizUnionQuestionGroupResult
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.quiz.model.QuizCategory
import com.m3.app.android.domain.quiz.model.QuizPastQuestions
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType

/**
 * What QuizActionCreator dispatches: loaded quiz data, the user's selections and reviews, and
 * failures with the screen part they belong to.
 */
sealed class QuizAction : Action {
    data class CategoriesUpdated(val categories: List<QuizCategory>) : QuizAction()

    /**
     * Identifies the category by its Int id, not by the QuizCategory object.
     */
    data class CategorySelected(val categoryId: Int) : QuizAction()

    data class LatestQuizzesLoaded(val latestQuizzes: List<QuizItem>) : QuizAction()

    data class RankingLoaded(val items: List<QuizQuestion>) : QuizAction()

    data class RecommendedDiseaseItemsLoaded(val recommendedDiseaseItems: List<QuizDiseaseItem>) : QuizAction()

    data class NotificationLinksLoaded(val links: QuizNotificationLinks) : QuizAction()

    data class UnionQuestionGroupsLoaded(val unionQuestionGroups: QuizUnionQuestionGroupListItem) : QuizAction()

    /**
     * Has the same payload type as UnionQuestionGroupsLoaded, so only the action type tells an
     * additional load from the first one.
     */
    data class AdditionalUnionQuestionGroupsLoaded(val unionQuestionGroups: QuizUnionQuestionGroupListItem) : QuizAction()

    data class UnionQuestionGroupDetailLoaded(val detail: QuizUnionQuestionGroupDetail) : QuizAction()

    /**
     * Records one chosen answer as a pair of ids: the union question and its answer choice.
     */
    data class UnionQuestionAnswerChoiceSelected(val unionQuestionId: Int, val unionAnswerChoiceId: Int) : QuizAction()

    /**
     * Carries no data, so one shared instance serves every dispatch.
     */
    object ClearUnionQuestionAnswerChoiceIds : QuizAction()

    data class UnionQuestionGroupResultLoaded(val unionQuestionGroupResult: QuizUnionQuestionGroupResult) : QuizAction()

    /**
     * Sets a group's review type, keyed by the group's Int id.
     */
    data class UnionQuestionGroupReviewUpdated(
        val unionQuestionGroupId: Int,
        val unionQuestionReviewType: QuizUnionQuestionGroupReviewType,
    ) : QuizAction()

    /**
     * Needs only the group id, because nothing is left to carry once the review is removed.
     */
    data class UnionQuestionGroupReviewDeleted(val unionQuestionGroupId: Int) : QuizAction()

    data class QuestionsLoaded(val questions: List<QuizQuestion>) : QuizAction()

    /**
     * Mirrors UnionQuestionAnswerChoiceSelected for single questions: a question id paired with
     * the chosen choice id.
     */
    data class QuestionAnswerChoiceSelected(val questionId: Int, val questionChoiceId: Int) : QuizAction()

    data class QuestionResultLoaded(val questionResult: QuizQuestionResultItem) : QuizAction()

    data class QuestionExplanationItemsLoaded(val items: List<QuizQuestionExplanationItem>) : QuizAction()

    /**
     * Carries the whole question rather than its id.
     */
    data class QuestionLiked(val question: QuizQuestion) : QuizAction()

    data class DailyResultItemLoaded(val item: QuizQuestionResultItem) : QuizAction()

    data class PastQuestionsLoaded(val pastQuestions: QuizPastQuestions) : QuizAction()

    /**
     * Has the same payload type as PastQuestionsLoaded; the order field inside QuizPastQuestions
     * says how the reordered list is sorted.
     */
    data class PastQuestionsReordered(val pastQuestions: QuizPastQuestions) : QuizAction()

    /**
     * Pairs the failure with the step of the quiz flow where it happened.
     */
    data class Error(val cause: AppException, val location: ErrorLocation) : QuizAction()

    enum class ErrorLocation {
        // List covers category and overview loads, and the other entries follow the flow from
        // questions to likes.
        List,
        Questions,
        Answer,
        Explanation,
        Review,
        Like,
    }
}
