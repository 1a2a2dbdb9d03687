package com.m3.app.android.domain.quiz

import app.quiz.result.QuizDiseaseItem
import app.quiz.result.QuizItem
import app.quiz.result.QuizNotificationLinks
import app.quiz.result.QuizUnionQuestionGroup
import app.quiz.result.QuizUnionQuestionGroupDetail
import app.quiz.result.QuizUnionQuestionGroupResult
import app.quiz.result.QuizUnionQuestionGroupListItem
import app.quiz.result.QuizQuestionResultItem

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.quiz.model.QuizCategory
import com.m3.app.android.domain.quiz.model.QuizCategoryId
import com.m3.app.android.domain.quiz.model.QuizDiseaseId
import com.m3.app.android.domain.quiz.model.QuizPastOrder
import com.m3.app.android.domain.quiz.model.QuizPastQuestions
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class QuizStore(
    dispatcher: Dispatcher,
    val quizRepository: QuizRepository,
) {
    // ========================================
    // State (StateFlow — UI が購読する画面状態)
    // ========================================

    /** カテゴリ一覧 */
    val categories = MutableStateFlow<List<QuizCategory>>(emptyList())

    /** UnionQuestionGroup 一覧 */
    val unionGroups = MutableStateFlow<List<QuizUnionQuestionGroup>>(emptyList())

    /** カテゴリ別に読み込んだ UnionQuestionGroup（次の読み込み位置つき） */
    val unionQuestionGroupLists = MutableStateFlow<Map<QuizCategoryId, QuizUnionQuestionGroupListItem>>(emptyMap())

    /** 読み込んだ過去問（並び順と次のページ） */
    val selectedQuiz = MutableStateFlow<QuizPastQuestions?>(null)

    /** 回答マップ（questionId -> selectedAnswerChoiceId） */
    val answerMap = MutableStateFlow<Map<Int, Int>>(emptyMap())

    /** 回答マップ（読み取り専用） */
    val answers: StateFlow<Map<Int, Int>> = answerMap

    /** カテゴリ詳細 */
    val selectedCategory = MutableStateFlow<QuizCategory?>(null)

    /**
     * Null means no disease is selected.
     */
    val selectedDisease = MutableStateFlow<QuizDiseaseId?>(null)

    /**
     * Null means no past order is selected.
     */
    val selectedPastOrder = MutableStateFlow<QuizPastOrder?>(null)

    /** The past clinical quizzes of the TOP's quiz section: the ranking loaded with the latest quizzes. */
    val pastOrders = MutableStateFlow<List<QuizQuestion>>(emptyList())

    /** 最新のクイズ（トップカテゴリ） */
    val latestQuizzes = MutableStateFlow<List<QuizItem>>(emptyList())

    /** おすすめの疾患（トップカテゴリ） */
    val recommendedDiseaseItems = MutableStateFlow<List<QuizDiseaseItem>>(emptyList())

    /** お知らせのリンク（トップカテゴリ）; null until loaded */
    val notificationLinks = MutableStateFlow<QuizNotificationLinks?>(null)

    /** 作問順序別の QuestionGroup 一覧 */
    val questionGroups = MutableStateFlow<List<QuizUnionQuestionGroup>>(emptyList())

    // ========================================
    // Events (SharedFlow — 1回きりの副作用)
    // ========================================

    /** エラーメッセージ（Snackbar 表示用） */
    val errorEvents = MutableSharedFlow<String>()

    /** 一覧（カテゴリ・トップ）の読み込みエラー */
    val listErrors = MutableSharedFlow<AppException>()

    /** 結果画面への遷移 */
    val showResultEvents = MutableSharedFlow<Unit>()

    /** 再挑戦 */
    val retryEvents = MutableSharedFlow<Unit>()

    /** レビューを閉じる */
    val dismissEvents = MutableSharedFlow<Unit>()

    /** 戻る */
    val backEvents = MutableSharedFlow<Unit>()

    /** 次の問題へスクロール */
    val scrollEvents = MutableSharedFlow<Int>()

    /**
     * Like the other event flows, these have no replay, so an emit suspends until a collector
     * takes it and earlier events are not seen by late subscribers.
     */
    val answerEvents = MutableSharedFlow<Unit>()

    val nextEvents = MutableSharedFlow<Unit>()

    val reloadEvents = MutableSharedFlow<Unit>()

    val finishEvents = MutableSharedFlow<Unit>()

    val shareEvents = MutableSharedFlow<Unit>()

    /** The questions of the questions screen (daily, evening, past or recommended), empty while loading. */
    val questions = MutableStateFlow<List<QuizQuestion>>(emptyList())

    /**
     * Each loaded result of answered questions (or of the day's quiz); the last one is replayed, so
     * the results screen opened after the answers were sent still gets it.
     */
    val resultEvents = MutableSharedFlow<ConsumableEvent<QuizQuestionResultItem>>(replay = 1)

    /** The union question group the questions screen shows; null until it is loaded. */
    val unionQuestionGroupDetail = MutableStateFlow<QuizUnionQuestionGroupDetail?>(null)

    /**
     * Each loaded result of an answered union question group; the last one is replayed, so the
     * result screen opened after the answers were sent still gets it.
     */
    val loadingEvents = MutableSharedFlow<ConsumableEvent<QuizUnionQuestionGroupResult>>(replay = 1)

    /** The explanations of answered past questions. */
    val questionExplanations = MutableStateFlow<List<QuizQuestionExplanationItem>>(emptyList())

    /** Each explanation list as it is loaded, for the screen that asked for it. */
    val questionExplanationEvents = MutableSharedFlow<List<QuizQuestionExplanationItem>>(extraBufferCapacity = 1)

    /** Each failure with the part of the screens it belongs to. */
    val errors = MutableSharedFlow<QuizAction.Error>(extraBufferCapacity = 8)

    /**
     * The collectors run in GlobalScope, so they are not cancelled with any screen.
     */
    init {
        // Actions that carry no state of this store are ignored. A null cause message becomes an
        // empty string.
        dispatcher.observe(QuizAction::class)
            .onEach { action ->
                when (action) {
                    is QuizAction.CategoriesUpdated -> categories.value = action.categories
                    is QuizAction.LatestQuizzesLoaded -> latestQuizzes.value = action.latestQuizzes
                    is QuizAction.RankingLoaded -> pastOrders.value = action.items
                    is QuizAction.RecommendedDiseaseItemsLoaded ->
                        recommendedDiseaseItems.value = action.recommendedDiseaseItems
                    is QuizAction.NotificationLinksLoaded -> notificationLinks.value = action.links
                    is QuizAction.CategorySelected ->
                        selectedCategory.value = categories.value.firstOrNull { it.id.value == action.categoryId }
                    is QuizAction.UnionQuestionGroupsLoaded -> {
                        unionGroups.value = action.unionQuestionGroups.unionQuestionGroups
                        val page = action.unionQuestionGroups
                        unionQuestionGroupLists.value = unionQuestionGroupLists.value + (page.categoryId to page)
                    }
                    is QuizAction.AdditionalUnionQuestionGroupsLoaded -> {
                        unionGroups.value = unionGroups.value + action.unionQuestionGroups.unionQuestionGroups
                        // A further page is appended to the groups already loaded for its category.
                        val page = action.unionQuestionGroups
                        val loaded = unionQuestionGroupLists.value[page.categoryId]
                        val merged = loaded?.copy(
                            unionQuestionGroups = ArrayList(loaded.unionQuestionGroups + page.unionQuestionGroups),
                            nextOffset = page.nextOffset,
                        ) ?: page
                        unionQuestionGroupLists.value = unionQuestionGroupLists.value + (page.categoryId to merged)
                    }
                    is QuizAction.QuestionAnswerChoiceSelected ->
                        answerMap.value = answerMap.value + (action.questionId to action.questionChoiceId)
                    is QuizAction.UnionQuestionAnswerChoiceSelected ->
                        answerMap.value = answerMap.value + (action.unionQuestionId to action.unionAnswerChoiceId)
                    QuizAction.ClearUnionQuestionAnswerChoiceIds -> answerMap.value = emptyMap()
                    // A further page is appended to the questions of the same order; a reorder
                    // replaces them.
                    is QuizAction.PastQuestionsLoaded -> selectedQuiz.value = action.pastQuestions.let { page ->
                        selectedQuiz.value?.takeIf { it.order == page.order }
                            ?.let { page.copy(questions = it.questions + page.questions) } ?: page
                    }
                    is QuizAction.PastQuestionsReordered -> selectedQuiz.value = action.pastQuestions
                    is QuizAction.QuestionsLoaded -> questions.value = action.questions
                    is QuizAction.UnionQuestionGroupDetailLoaded -> unionQuestionGroupDetail.value = action.detail
                    is QuizAction.UnionQuestionGroupResultLoaded ->
                        loadingEvents.emit(ConsumableEvent(action.unionQuestionGroupResult))
                    // A review sent or withdrawn changes the shown result's counts: the old review is
                    // taken off its count and the new one added to its own.
                    is QuizAction.UnionQuestionGroupReviewUpdated ->
                        loadingEvents.replayCache.lastOrNull()?.content
                            ?.takeIf { it.questionGroupId.value == action.unionQuestionGroupId }
                            ?.let { result ->
                                val cleared = result.withReviewCountDecremented()
                                val reviewed = when (action.unionQuestionReviewType) {
                                    QuizUnionQuestionGroupReviewType.WantToKnowMore ->
                                        cleared.copy(wantToKnowMoreReviewCount = cleared.wantToKnowMoreReviewCount + 1)
                                    QuizUnionQuestionGroupReviewType.Easy ->
                                        cleared.copy(easyReviewCount = cleared.easyReviewCount + 1)
                                    QuizUnionQuestionGroupReviewType.Difficult ->
                                        cleared.copy(difficultReviewCount = cleared.difficultReviewCount + 1)
                                }
                                loadingEvents.emit(ConsumableEvent(reviewed.copy(userReview = action.unionQuestionReviewType)))
                            }
                    is QuizAction.UnionQuestionGroupReviewDeleted ->
                        loadingEvents.replayCache.lastOrNull()?.content
                            ?.takeIf { it.questionGroupId.value == action.unionQuestionGroupId }
                            ?.let { loadingEvents.emit(ConsumableEvent(it.withReviewCountDecremented())) }
                    is QuizAction.QuestionResultLoaded -> resultEvents.emit(ConsumableEvent(action.questionResult))
                    is QuizAction.DailyResultItemLoaded -> resultEvents.emit(ConsumableEvent(action.item))
                    is QuizAction.QuestionExplanationItemsLoaded -> {
                        questionExplanations.value = action.items
                        questionExplanationEvents.emit(action.items)
                    }
                    is QuizAction.Error -> {
                        errors.emit(action)
                        errorEvents.emit(action.cause.message.orEmpty())
                        if (action.location == QuizAction.ErrorLocation.List) listErrors.emit(action.cause)
                    }
                    else -> Unit
                }
            }
            .launchIn(GlobalScope)
        // 認証状態が変わったら保持中の状態を破棄する
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach {
                // On logout the state flows are cleared and the replayed results are dropped.
                categories.value = emptyList()
                answerMap.value = emptyMap()
                unionGroups.value = emptyList()
                unionQuestionGroupLists.value = emptyMap()
                selectedQuiz.value = null
                selectedCategory.value = null
                selectedDisease.value = null
                selectedPastOrder.value = null
                pastOrders.value = emptyList()
                latestQuizzes.value = emptyList()
                recommendedDiseaseItems.value = emptyList()
                notificationLinks.value = null
                questionGroups.value = emptyList()
                questions.value = emptyList()
                unionQuestionGroupDetail.value = null
                questionExplanations.value = emptyList()
                resultEvents.resetReplayCache()
                loadingEvents.resetReplayCache()
            }
            .launchIn(GlobalScope)
    }
}
