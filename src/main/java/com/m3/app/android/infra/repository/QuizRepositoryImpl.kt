/*
 * Loads, answers and reviews quizzes through QuizService and turns the service's JSON into the
 * domain's quiz models. Every method runs its work inside resultOf, so a thrown error comes back
 * as Result.Failure while cancellation still reaches the caller. The paged loads work out where
 * the next request starts from what the server returned. The answer and result calls hand their
 * work to shared block functions inside coroutineScope.
 */
package com.m3.app.android.infra.repository

import api.model.quiz.QuizQuestionJsonAdapter
import api.model.quiz.QuizUnionQuestionGroupAnswerChoiceParamJson
import api.model.quiz.QuizUnionQuestionGroupAnswerParamJson
import app.api.QuizService
import app.quiz.result.QuizDiseaseItem
import app.quiz.result.QuizItem
import app.quiz.result.QuizNotificationLinks
import app.quiz.result.QuizQuestionResultItem
import app.quiz.result.QuizUnionQuestionGroup
import app.quiz.result.QuizUnionQuestionGroupDetail
import app.quiz.result.QuizUnionQuestionGroupListItem
import app.quiz.result.QuizUnionQuestionGroupResult
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.quiz.QuizRepository
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizCategory
import com.m3.app.android.domain.quiz.model.QuizCategoryId
import com.m3.app.android.domain.quiz.model.QuizCategoryType
import com.m3.app.android.domain.quiz.model.QuizDiseaseId
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.domain.quiz.model.QuizPastOrder
import com.m3.app.android.domain.quiz.model.QuizPastQuestions
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionId
import com.m3.app.android.infra.api.json
import java.time.ZonedDateTime
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonArray

/**
 * The service is the only field, and the methods keep no state between calls, so none depends on
 * another having run first.
 */
internal class QuizRepositoryImpl(
    private val quizService: QuizService,
) : QuizRepository {

    /**
     * A category whose type this app does not know is left out rather than failing the list.
     */
    override suspend fun loadCategories(): Result<List<QuizCategory>> = resultOf {
        // Each category's type is looked up by entry name with case ignored, so a server value
        // that differs from an entry's name only in letter case still matches; the list keeps the
        // server's order.
        quizService.getQuizCategories().categories.mapNotNull { category ->
            val type = QuizCategoryType.entries.firstOrNull { it.name.equals(category.categoryType, ignoreCase = true) }
                ?: return@mapNotNull null
            QuizCategory(
                id = QuizCategoryId(category.id),
                name = category.name,
                shortName = category.shortName,
                categoryType = type,
                genre = QuizGenre(category.genre),
            )
        }
    }

    /**
     * The clinical daily quiz comes first, then the evening quiz; either may be absent.
     */
    override suspend fun loadLatestQuizzes(): Result<List<QuizItem>> = resultOf {
        // Both quizzes come from one request; listOfNotNull gives an empty list when neither is
        // present and a single item when only one is.
        val latest = quizService.getQuestionGroupsLatest()
        listOfNotNull(
            latest.clinicalDailyQuiz?.toQuizGroup(isEvening = false),
            latest.clinicalEveningQuiz?.toQuizGroup(isEvening = true),
        )
    }

    override suspend fun loadRanking(size: Int): Result<List<QuizQuestion>> = resultOf {
        // size is passed straight to the service, and the questions keep the order they arrive in.
        quizService.getRanking(size).map { it.toQuizQuestion() }
    }

    override suspend fun loadRecommendedDiseaseItems(): Result<List<QuizDiseaseItem>> = resultOf {
        quizService.getRecommendedDiseaseCategories().map {
            // enabled is copied as received; no disease item is filtered out here.
            QuizDiseaseItem(id = QuizDiseaseId(it.id), diseaseName = it.name, enabled = it.enabled)
        }
    }

    override suspend fun loadNotificationLinks(): Result<QuizNotificationLinks> = resultOf {
        fetchNotificationLinks(quizService)
    }

    override suspend fun loadUnionQuestionGroupReviews(): Result<List<QuizQuestion>> = resultOf {
        // The reviews are read from the daily quiz endpoint, and each entry is mapped to a
        // QuizQuestion in order.
        quizService.getDailyQuiz().map { it.toQuizQuestion() }
    }

    override suspend fun loadEveningQuestion(): Result<QuizQuestion> = resultOf {
        // Only the question part of the evening quiz response is kept.
        quizService.getEveningQuiz().question.toQuizQuestion()
    }

    override suspend fun loadRecommendedQuestions(diseaseId: QuizDiseaseId): Result<List<QuizQuestion>> = resultOf {
        quizService.getRecommendedQuestions(diseaseId.value).map { it.toQuizQuestion() }
    }

    override suspend fun answerDailyQuiz(
        publishedDate: ZonedDateTime,
        answerIds: List<QuizAnswerChoiceId>,
    ): Result<QuizQuestionResultItem> = resultOf {
        // coroutineScope returns only once every coroutine launched in the block has finished, and
        // a failure in any of them is thrown from here, where resultOf turns it into Failure.
        coroutineScope { answerDailyQuizBlock(quizService, publishedDate, answerIds) }
    }

    override suspend fun answerRecommendedQuestions(
        diseaseId: QuizDiseaseId,
        answerIds: List<QuizAnswerChoiceId>,
    ): Result<QuizQuestionResultItem> = resultOf {
        // diseaseId is unwrapped to its raw value for the shared block; the scope works as in
        // answerDailyQuiz.
        coroutineScope { answerDiseaseCategoryQuizBlock(quizService, diseaseId.value, answerIds) }
    }

    override suspend fun loadDailyResultItem(): Result<QuizQuestionResultItem> = resultOf {
        // The scoping matches the answer calls, so the result item is returned only after all of
        // the block's work has finished.
        coroutineScope { loadDailyCategoryResultItem(quizService) }
    }

    override suspend fun loadQuestionExplanation(answerChoiceId: Int): Result<QuizQuestionExplanationItem> = resultOf {
        // The explanation is obtained by answering the past question with answerChoiceId and
        // mapping the service's response.
        quizService.answerPastQuestion(answerChoiceId).toExplanationItem()
    }

    override suspend fun loadQuizCategory(questionId: Int): Result<QuizQuestion> = resultOf {
        // Loads one question by questionId and maps it to a QuizQuestion.
        quizService.getQuestion(questionId).toQuizQuestion()
    }

    override suspend fun loadQuizScore(questionId: Int): Result<QuizQuestionExplanationItem> = resultOf {
        // Reads the past explanation for questionId and maps it to the same explanation item that
        // loadQuestionExplanation returns.
        quizService.getPastExplanation(questionId).toExplanationItem()
    }

    override suspend fun likeQuestion(questionId: Int): Result<QuizQuestion> = resultOf {
        // The returned question is the like call's own response, mapped in the same way as the
        // other question loads.
        quizService.likeQuestion(questionId).toQuizQuestion()
    }

    /**
     * Questions that fail to parse are dropped, but a full page still offers the next one.
     */
    override suspend fun loadPastQuestions(
        order: QuizPastOrder,
        page: Int,
        limit: Int,
    ): Result<QuizPastQuestions> = resultOf {
        val elements = quizService.getPastQuestions(order.name, page, limit)
        // order is sent as its entry name. With limit 20, a page of 20 elements gives nextPage =
        // page + 1 and a page of 12 gives null, so paging ends once a request returns fewer than
        // limit.
        QuizPastQuestions(
            order = order,
            questions = json.decodeFromJsonElement(QuizQuestionJsonAdapter, JsonArray(elements)).map { it.toQuizQuestion() },
            nextPage = if (elements.size < limit) null else page + 1,
        )
    }

    /**
     * The next offset follows the groups received; it is null when the server has no more.
     */
    override suspend fun loadUnionQuestionGroups(
        unionQuestionCategoryId: Int,
        offset: Int,
        limit: Int,
    ): Result<QuizUnionQuestionGroupListItem> = resultOf {
        val page = quizService.getUnionQuestionGroups(unionQuestionCategoryId, offset, limit)
        // With offset 40 and 20 groups received while readableMore is true, nextOffset is 60; the
        // step is the count actually received, not limit.
        QuizUnionQuestionGroupListItem(
            categoryId = QuizCategoryId(unionQuestionCategoryId),
            unionQuestionGroups = page.unionQuestionGroups.mapTo(ArrayList()) {
                // actionPoint is wrapped as Point.ActionPoint; the review counts and the cleared
                // and answered flags are copied as received.
                QuizUnionQuestionGroup(
                    id = QuizUnionQuestionGroupId(it.id),
                    title = it.title,
                    serviceName = it.serviceName,
                    actionPoint = Point.ActionPoint(it.actionPoint),
                    thumbnailUrl = it.thumbnail,
                    openAt = it.openAt,
                    wantToKnowMoreReviewCount = it.wantToKnowMoreReviewCount,
                    easyReviewCount = it.easyReviewCount,
                    difficultReviewCount = it.difficultReviewCount,
                    cleared = it.cleared,
                    answered = it.answered,
                )
            },
            nextOffset = if (page.readableMore) offset + page.unionQuestionGroups.size else null,
        )
    }

    override suspend fun loadUnionQuestionGroupDetail(unionQuestionGroupId: Int): Result<QuizUnionQuestionGroupDetail> = resultOf {
        val detail = quizService.getUnionQuestionGroupDetail(unionQuestionGroupId)
        QuizUnionQuestionGroupDetail(
            id = QuizUnionQuestionGroupId(detail.id),
            title = detail.title,
            serviceName = detail.serviceName,
            openAt = detail.openAt,
            sourceInfo = detail.sourceInfo,
            cleared = detail.cleared,
            questions = detail.questions.mapTo(ArrayList()) { it.toDomain() },
            genre = QuizGenre(detail.genre),
        )
    }

    override suspend fun loadUnionQuestionGroupResult(
        unionQuestionGroupId: Int,
        unionQuestionIdAndAnswerChoiceIds: List<Pair<QuizUnionQuestionId, QuizUnionAnswerChoiceId>>,
    ): Result<QuizUnionQuestionGroupResult> = resultOf {
        // Each pair becomes one answer choice of raw question and choice ids, kept in the order
        // given, and all of them are sent in one request for the group; the response is mapped
        // through toModel.
        quizService.answerUnionQuestionGroup(
            QuizUnionQuestionGroupAnswerParamJson(
                questionGroupId = unionQuestionGroupId,
                answerChoices = unionQuestionIdAndAnswerChoiceIds.map { (questionId, answerChoiceId) ->
                    QuizUnionQuestionGroupAnswerChoiceParamJson(questionId.value, answerChoiceId.value)
                },
            )
        ).toModel()
    }

    /**
     * The review is sent as the entry's name, the same wire value the result reads back.
     */
    override suspend fun updateUnionQuestionGroupReview(
        unionQuestionGroupId: Int,
        unionQuestionReviewType: QuizUnionQuestionGroupReviewType,
    ): Result<Unit> = resultOf {
        quizService.postUnionQuestionGroupReview(unionQuestionGroupId, unionQuestionReviewType.name)
    }

    override suspend fun deleteUnionQuestionGroupReview(unionQuestionGroupId: Int): Result<Unit> = resultOf {
        quizService.deleteUnionQuestionGroupReview(unionQuestionGroupId)
    }
}
