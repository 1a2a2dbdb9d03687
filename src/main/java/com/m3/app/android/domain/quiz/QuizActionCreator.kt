/*
 * Turns quiz screen requests into QuizAction values: each public method launches a coroutine in
 * GlobalScope, may call QuizRepository, and passes the outcome to execute. Callers get nothing
 * back and see results only through the actions that QuizStore observes on the same dispatcher. A
 * successful repository call becomes a loaded, updated or deleted action. A failure becomes
 * QuizAction.Error tagged with a screen area (List, Questions, Explanation, Review, Like or
 * Answer). Some methods, such as updateAllCategories and loadQuestionExplanations, launch further
 * loads, so the order in which their actions arrive is not fixed.
 */
package com.m3.app.android.domain.quiz

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.quiz.model.QuizCategoryType
import com.m3.app.android.domain.quiz.model.QuizPastOrder
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizQuestionResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionId
import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class QuizActionCreator(
    dispatcher: Dispatcher,
    internal val quizRepository: QuizRepository,
) : DispatchingUseCase<QuizAction>(dispatcher) {
    /**
     * Calls return at once, and the launched work keeps running after a screen goes away; two
     * calls may dispatch their actions in either order.
     */
    private val coroutineScope = GlobalScope
    /**
     * Only dispatches, with no repository call; the store then empties its answer map, dropping
     * both plain and union choices.
     */
    fun clearUnionQuestionAnswerChoiceIds() {
        coroutineScope.launch {
            execute(QuizAction.ClearUnionQuestionAnswerChoiceIds)
        }
    }

    /**
     * Fetches twenty more groups from the given offset; the store appends them to the groups it
     * already holds for that category instead of replacing them.
     */
    fun loadAdditionalUnionQuestionGroups(
        categoryId: Int,
        offset: Int
    ) {
        coroutineScope.launch {
            quizRepository.loadUnionQuestionGroups(
                unionQuestionCategoryId = categoryId,
                offset = offset,
                limit = 20
            ).onSuccess {
                execute(QuizAction.AdditionalUnionQuestionGroupsLoaded(it))
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.List))
            }
        }
    }

    /**
     * Sends the chosen answer through loadQuestionExplanation and dispatches the one explanation
     * wrapped in a list, which replaces the store's explanation list.
     */
    fun loadQuestionExplanations(answerChoiceId: Int) {
        coroutineScope.launch {
            quizRepository.loadQuestionExplanation(answerChoiceId).onSuccess {
                execute(QuizAction.QuestionExplanationItemsLoaded(listOf(it)))
                // The latest quizzes are reloaded only after the answer succeeds; a failed
                // answer leaves them as they were.
                loadLatestQuizzes()
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.Explanation))
            }
        }
    }

    /**
     * Dispatches explanations the caller already has, with no repository call, so the store
     * handles them like loaded ones.
     */
    fun loadQuestionExplanations(
        items: List<QuizQuestionExplanationItem>
    ) {
        coroutineScope.launch {
            execute(QuizAction.QuestionExplanationItemsLoaded(items))
        }
    }

    /**
     * The deleted action goes out only after the repository succeeds, so the store lowers the
     * shown review count only when the deletion took effect.
     */
    fun deleteUnionQuestionGroupReview(
        unionQuestionGroupId: Int
    ) {
        coroutineScope.launch {
            quizRepository.deleteUnionQuestionGroupReview(unionQuestionGroupId).onSuccess {
                execute(QuizAction.UnionQuestionGroupReviewDeleted(unionQuestionGroupId))
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.Review))
            }
        }
    }

    /**
     * On success the action repeats the id and review type given here, not data from the server,
     * and the store moves the review counts from that.
     */
    fun updateUnionQuestionGroupReview(
        unionQuestionGroupId: Int,
        unionQuestionReviewType: QuizUnionQuestionGroupReviewType
    ) {
        coroutineScope.launch {
            quizRepository.updateUnionQuestionGroupReview(
                unionQuestionGroupId = unionQuestionGroupId,
                unionQuestionReviewType = unionQuestionReviewType
            ).onSuccess {
                execute(
                    QuizAction.UnionQuestionGroupReviewUpdated(
                        unionQuestionGroupId = unionQuestionGroupId,
                        unionQuestionReviewType = unionQuestionReviewType
                    )
                )
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.Review))
            }
        }
    }

    /**
     * Stored in the same answer map as plain question choices, keyed by question id, so choosing
     * again for the same id replaces the earlier choice.
     */
    fun selectUnionQuestionAnswerChoice(
        unionQuestionId: Int,
        unionAnswerChoiceId: Int
    ) {
        coroutineScope.launch {
            execute(
                QuizAction.UnionQuestionAnswerChoiceSelected(
                    unionQuestionId = unionQuestionId,
                    unionAnswerChoiceId = unionAnswerChoiceId
                )
            )
        }
    }

    fun selectQuestionAnswerChoice(
        questionId: Int,
        choiceId: Int
    ) {
        coroutineScope.launch {
            execute(
                QuizAction.QuestionAnswerChoiceSelected(
                    questionId = questionId,
                    questionChoiceId = choiceId
                )
            )
        }
    }

    /**
     * The store looks the id up among the categories it already holds, so the selection is null
     * unless updateAllCategories has loaded a matching category.
     */
    fun selectCategory(categoryId: Int) {
        coroutineScope.launch {
            execute(QuizAction.CategorySelected(categoryId))
        }
    }

    fun loadUnionQuestionGroupDetail(
        unionQuestionGroupId: Int
    ) {
        coroutineScope.launch {
            quizRepository.loadUnionQuestionGroupDetail(unionQuestionGroupId).onSuccess {
                execute(QuizAction.UnionQuestionGroupDetailLoaded(it))
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.Questions))
            }
        }
    }

    /**
     * A failed load surfaces through getOrThrow and, as an AppException, is reported under the
     * Answer location.
     */
    fun loadDailyResultItem() {
        coroutineScope.launch {
            try {
                val item = quizRepository.loadDailyResultItem().getOrThrow()
                execute(QuizAction.DailyResultItemLoaded(item))
            } catch (e: AppException) {
                execute(QuizAction.Error(e, QuizAction.ErrorLocation.Answer))
            }
        }
    }

    /**
     * The action carries the question returned by the repository after the like, not the id passed
     * in.
     */
    fun likeQuestion(id: Int) {
        coroutineScope.launch {
            quizRepository.likeQuestion(id).onSuccess {
                execute(QuizAction.QuestionLiked(it))
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.Like))
            }
        }
    }

    /**
     * Each pair links a union question to its chosen choice; the work runs in
     * loadUnionQuestionGroupResultBody inside the launched coroutine.
     */
    fun loadUnionQuestionGroupResult(
        unionQuestionGroupId: Int,
        unionQuestionIdAndAnswerChoiceIds: List<Pair<QuizUnionQuestionId, QuizUnionAnswerChoiceId>>
    ) {
        coroutineScope.launch {
            loadUnionQuestionGroupResultBody(unionQuestionGroupId, unionQuestionIdAndAnswerChoiceIds)
        }
    }

    /**
     * Pages by number, twenty per page; the store appends a page when its order matches the held
     * one and replaces the list otherwise, so page 2 after page 1 in the same order gives forty
     * questions.
     */
    fun loadPastQuestions(
        order: QuizPastOrder,
        page: Int
    ) {
        coroutineScope.launch {
            quizRepository.loadPastQuestions(
                order = order,
                page = page,
                limit = 20
            ).onSuccess {
                execute(QuizAction.PastQuestionsLoaded(it))
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.List))
            }
        }
    }

    /**
     * Always fetches page 1 with twenty items and dispatches a reorder action, which the store
     * uses to replace its past questions outright instead of appending.
     */
    fun reorderPastQuestions(order: QuizPastOrder) {
        coroutineScope.launch {
            quizRepository.loadPastQuestions(order, 1, 20).onSuccess {
                execute(QuizAction.PastQuestionsReordered(it))
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.List))
            }
        }
    }

    fun loadQuestionResult(
        parameter: QuizQuestionResultParameter
    ) {
        coroutineScope.launch {
            loadQuestionResultBody(parameter)
        }
    }

    fun loadQuestions(parameter: QuizQuestionParameter) {
        coroutineScope.launch {
            // Clear the shown questions before loading new ones
            execute(QuizAction.QuestionsLoaded(emptyList()))
            try {
                // Daily and Evening call the repository, Past reuses the question carried in the
                // parameter without a request, and Recommend asks by disease id.
                val questions = when (parameter) {
                    QuizQuestionParameter.Daily -> {
                        quizRepository.loadUnionQuestionGroupReviews().getOrThrow()
                    }
                    QuizQuestionParameter.Evening -> listOf(
                        quizRepository.loadEveningQuestion().getOrThrow()
                    )
                    is QuizQuestionParameter.Past -> listOf(parameter.question)
                    is QuizQuestionParameter.Recommend -> {
                        // An empty recommendation list becomes EmptyDiseaseQuestions, so it
                        // reaches the screen as a Questions error rather than as an empty list.
                        quizRepository.loadRecommendedQuestions(parameter.diseaseId).getOrThrow().apply {
                            if (isEmpty()) throw AppException.Quiz.EmptyDiseaseQuestions()
                        }
                    }
                }
                execute(QuizAction.QuestionsLoaded(questions))
            } catch (e: AppException) {
                // No second QuestionsLoaded follows a failure, so the store's questions stay empty
                // after the clearing action.
                execute(QuizAction.Error(e, QuizAction.ErrorLocation.Questions))
            }
        }
    }

    /**
     * One failure in loadCategories stops the category loop and reports a List error, while the
     * loads it started earlier still run on their own.
     */
    fun updateAllCategories() {
        // Latest quizzes and a ranking of two are launched before the categories request and do
        // not wait for it; CategoriesUpdated is dispatched before any per-category load is
        // launched.
        coroutineScope.launch {
            try {
                loadLatestQuizzes()
                loadRanking(2)
                val categories = quizRepository.loadCategories().getOrThrow()
                execute(QuizAction.CategoriesUpdated(categories))
                // For example, categories Top, Answer and Review with id 5 launch disease items,
                // notification links, page 1 of past questions and the first twenty groups of
                // category 5; other types load nothing.
                for (category in categories) {
                    when (category.categoryType) {
                        QuizCategoryType.Top -> {
                            loadRecommendedDiseaseItems()
                            loadNotificationLinks()
                        }
                        // The Answer category always starts on page 1, newest update first, whatever
                        // order was chosen before.
                        QuizCategoryType.Answer -> reorderPastQuestions(QuizPastOrder.UPDATE_DATE_DESC)
                        QuizCategoryType.Review -> loadUnionQuestionGroups(category.id.value)
                        else -> Unit
                    }
                }
            } catch (e: AppException) {
                execute(QuizAction.Error(e, QuizAction.ErrorLocation.List))
            }
        }
    }

    /**
     * Also called after each successful explanation load, so the latest quizzes are fetched again
     * after each answer.
     */
    internal fun loadLatestQuizzes() {
        coroutineScope.launch {
            quizRepository.loadLatestQuizzes().onSuccess {
                execute(QuizAction.LatestQuizzesLoaded(it))
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.List))
            }
        }
    }

    /**
     * size is how many ranked questions to request; updateAllCategories asks for two, which the
     * store keeps as pastOrders.
     */
    private fun loadRanking(size: Int) {
        coroutineScope.launch {
            quizRepository.loadRanking(size).onSuccess {
                execute(QuizAction.RankingLoaded(it))
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.List))
            }
        }
    }

    private fun loadRecommendedDiseaseItems() {
        coroutineScope.launch {
            quizRepository.loadRecommendedDiseaseItems().onSuccess {
                execute(QuizAction.RecommendedDiseaseItemsLoaded(it))
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.List))
            }
        }
    }

    private fun loadNotificationLinks() {
        coroutineScope.launch {
            quizRepository.loadNotificationLinks().onSuccess {
                execute(QuizAction.NotificationLinksLoaded(it))
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.List))
            }
        }
    }

    /**
     * Always starts at offset 0, so the store replaces the category's held groups and its flat
     * group list rather than appending.
     */
    fun loadUnionQuestionGroups(categoryId: Int) {
        coroutineScope.launch {
            quizRepository.loadUnionQuestionGroups(
                unionQuestionCategoryId = categoryId,
                offset = 0,
                limit = 20
            ).onSuccess {
                execute(QuizAction.UnionQuestionGroupsLoaded(it))
            }.onFailure {
                execute(QuizAction.Error(it, QuizAction.ErrorLocation.List))
            }
        }
    }
}
