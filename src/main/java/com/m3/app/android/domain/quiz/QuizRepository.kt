package com.m3.app.android.domain.quiz

import app.quiz.result.QuizDiseaseItem
import app.quiz.result.QuizItem
import app.quiz.result.QuizNotificationLinks
import app.quiz.result.QuizQuestionResultItem
import app.quiz.result.QuizUnionQuestionGroupDetail
import app.quiz.result.QuizUnionQuestionGroupListItem
import app.quiz.result.QuizUnionQuestionGroupResult
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizCategory
import com.m3.app.android.domain.quiz.model.QuizDiseaseId
import com.m3.app.android.domain.quiz.model.QuizPastOrder
import com.m3.app.android.domain.quiz.model.QuizPastQuestions
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionId
import java.time.ZonedDateTime

/**
 * Every call returns a Result, so a failed request reaches the caller as a Failure.
 */
interface QuizRepository {

    suspend fun loadCategories(): Result<List<QuizCategory>>

    suspend fun loadLatestQuizzes(): Result<List<QuizItem>>

    suspend fun loadRanking(size: Int): Result<List<QuizQuestion>>

    suspend fun loadRecommendedDiseaseItems(): Result<List<QuizDiseaseItem>>

    suspend fun loadNotificationLinks(): Result<QuizNotificationLinks>

    /**
     * The questions of today's daily quiz; an empty list means it has been answered already.
     */
    suspend fun loadUnionQuestionGroupReviews(): Result<List<QuizQuestion>>

    suspend fun loadEveningQuestion(): Result<QuizQuestion>

    suspend fun loadRecommendedQuestions(diseaseId: QuizDiseaseId): Result<List<QuizQuestion>>

    suspend fun answerDailyQuiz(
        publishedDate: ZonedDateTime,
        answerIds: List<QuizAnswerChoiceId>,
    ): Result<QuizQuestionResultItem>

    suspend fun answerRecommendedQuestions(
        diseaseId: QuizDiseaseId,
        answerIds: List<QuizAnswerChoiceId>,
    ): Result<QuizQuestionResultItem>

    suspend fun loadDailyResultItem(): Result<QuizQuestionResultItem>

    /**
     * Answers one past question with the chosen answer choice and returns its explanation.
     */
    suspend fun loadQuestionExplanation(answerChoiceId: Int): Result<QuizQuestionExplanationItem>

    /**
     * One question by id, to be answered as a past question.
     */
    suspend fun loadQuizCategory(questionId: Int): Result<QuizQuestion>

    /**
     * The explanation of one past question that was answered before.
     */
    suspend fun loadQuizScore(questionId: Int): Result<QuizQuestionExplanationItem>

    suspend fun likeQuestion(questionId: Int): Result<QuizQuestion>

    /**
     * Pages by page number, for example page 2 with limit 20 asks for the second page of twenty.
     */
    suspend fun loadPastQuestions(
        order: QuizPastOrder,
        page: Int,
        limit: Int,
    ): Result<QuizPastQuestions>

    /**
     * Pages by offset and limit, for example offset 20 with limit 20 asks for the second page of
     * twenty.
     */
    suspend fun loadUnionQuestionGroups(
        unionQuestionCategoryId: Int,
        offset: Int,
        limit: Int,
    ): Result<QuizUnionQuestionGroupListItem>

    suspend fun loadUnionQuestionGroupDetail(unionQuestionGroupId: Int): Result<QuizUnionQuestionGroupDetail>

    suspend fun loadUnionQuestionGroupResult(
        unionQuestionGroupId: Int,
        unionQuestionIdAndAnswerChoiceIds: List<Pair<QuizUnionQuestionId, QuizUnionAnswerChoiceId>>,
    ): Result<QuizUnionQuestionGroupResult>

    suspend fun updateUnionQuestionGroupReview(
        unionQuestionGroupId: Int,
        unionQuestionReviewType: QuizUnionQuestionGroupReviewType,
    ): Result<Unit>

    suspend fun deleteUnionQuestionGroupReview(unionQuestionGroupId: Int): Result<Unit>
}
