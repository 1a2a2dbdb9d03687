package com.m3.app.android.domain.quiz

import app.quiz.result.QuizUnionQuestionGroupListItem
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.quiz.model.QuizPastOrder
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import java.time.ZonedDateTime

/**
 * Most loaders return Result<*>, so callers here can only tell success from failure; the value
 * type is not fixed by this interface.
 */
interface QuizRepository {

    /**
     * Returns no Result, so any failure here is not reported back to the caller.
     */
    suspend fun loadInitialState()

    suspend fun loadCategories()

    suspend fun loadPastOrders(): Result<List<QuizPastOrder>>

    suspend fun loadQuizHistory(): Result<String>

    suspend fun loadQuizQuestion(quizId: Int): Result<*>

    suspend fun loadQuizResult(quizId: Int): Result<*>

    suspend fun loadQuizDetail(quizId: Int): Result<*>

    suspend fun loadQuizCategory(quizId: Int): Result<*>

    suspend fun loadQuizDisease(quizId: Int): Result<*>

    suspend fun loadQuizSummary(quizId: Int): Result<*>

    suspend fun loadQuizTopics(): Result<*>

    suspend fun saveQuizAnswers(quizId: Int, answers: List<QuizAnswer>): Result<*>

    suspend fun loadQuizProgress(): Result<*>

    suspend fun loadQuizReview(quizId: Int): Result<*>

    suspend fun loadQuizScore(quizId: Int): Result<*>

    suspend fun saveQuizSelection(quizId: Int, selectedIds: List<Int>): Result<*>

    suspend fun loadQuizRanking(): Result<*>

    suspend fun saveQuizSchedule(scheduledDate: ZonedDateTime, answers: List<QuizAnswer>): Result<*>

    suspend fun clearQuizCache(): Result<*>

    /**
     * Pages by offset and limit, for example offset 20 with limit 20 asks for the second page of
     * twenty.
     */
    suspend fun loadUnionQuestionGroups(
        categoryId: Int,
        offset: Int,
        limit: Int,
    ): Result<QuizUnionQuestionGroupListItem>

    /**
     * Uses the same offset and limit paging as loadUnionQuestionGroups, scoped to one past order.
     */
    suspend fun loadPastOrderQuestionGroups(
        pastOrder: QuizPastOrder,
        offset: Int,
        limit: Int,
    ): Result<*>

    suspend fun loadUnionQuestionGroupReview(
        questionGroupId: Int,
        type: QuizUnionQuestionGroupReviewType,
    ): Result<*>

    /**
     * Returns no Result, so callers cannot learn whether the answers were stored.
     */
    suspend fun submitAnswers(answers: List<QuizAnswer>)

    suspend fun loadUnionQuestionGroupReviews(): Result<*>
}
