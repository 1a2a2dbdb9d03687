/*
 * Drives the result screen for a finished union question group by mirroring the quiz store's
 * loaded result, latest quizzes and review errors into one State, and by turning UI events into
 * one-shot effects and tracking calls. dispatch reads the current result from state, so the first
 * loading event must arrive before any event is acted on. Effects travel as ConsumableEvent
 * through a shared flow without replay, and every emit is launched in viewModelScope because emit
 * can suspend. Reviews go out through the action creator, and their outcome returns through the
 * store's loading events or errors, which clear the loading flag. The instance must be added as a
 * lifecycle observer so that onCreate starts deep-link forwarding and onResume logs page views.
 */
package com.m3.app.android.feature.quiz.unionresult

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.quiz.QuizActionCreator
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.QuizEopFeature
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.domain.quiz.QuizAction
import com.m3.app.android.util.collectEvent
import kotlinx.coroutines.flow.filter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.quiz.result.QuizItem
import app.quiz.result.QuizUnionQuestionGroupResult
import app.quiz.result.QuizUnionQuestionResultLink
import app.tracking.keys.TrackingKey

/**
 * Built through the assisted Factory; genreValue is supplied per screen, and the other
 * dependencies are injected.
 */
class UnionQuestionGroupResultViewModel @AssistedInject constructor(
    private val unionQuizEopLogger: QuizEopFeature,
    contentsStore: ContentsStore,
    private val deepLinkStore: DeepLinkStore,
    quizStore: QuizStore,
    private val quizActionCreator: QuizActionCreator,
    @Assisted genreValue: String,
) : ViewModel(), EventStore<UnionQuestionGroupResultViewModel.UiEvent, UnionQuestionGroupResultViewModel.UiEffect, UnionQuestionGroupResultViewModel.State>, DefaultLifecycleObserver {
    /**
     * result stays null until the first loading event, and dispatch depends on that. isLoading is
     * set by the two review events and cleared by a loading event or a review error.
     */
    data class State(
        val result: QuizUnionQuestionGroupResult? = null,
        val latestQuizList: List<QuizItem> = listOf(),
        val isLoading: Boolean = false,
    )

    sealed interface UiEvent {
        data object ClickRetry : UiEvent
        data class ClickResult(val questionId: QuizUnionQuestionId) : UiEvent
        data class ClickLatestQuiz(val question: QuizItem) : UiEvent
        data class ClickReview(val reviewType: QuizUnionQuestionGroupReviewType) : UiEvent
        data object CancelReview : UiEvent
        data object ClickLink : UiEvent
    }

    sealed interface UiEffect {
        data object FinishAll : UiEffect
        data class ShowUnionQuestionGroupDetail(val unionQuestionGroupId: QuizUnionQuestionGroupId) : UiEffect
        data class ShowClinicalQuestion(val parameter: QuizQuestionParameter) : UiEffect
        data class ShowClinicalResult(val parameter: QuizResultParameter) : UiEffect
        data class ShowExplanation(val initialIndex: Int, val genre: QuizGenre) : UiEffect
        data class ReviewError(val error: AppException) : UiEffect
        data class ShowWebPage(val url: Uri) : UiEffect
        data class DeepLink(val appDeepLink: DeepLinkDestination, val uri: Uri?) : UiEffect
    }

    /**
     * Callers build the view model through create, which passes the genre string that becomes the
     * genre field.
     */
    @AssistedFactory
    interface Factory {
        fun create(genreValue: String): UnionQuestionGroupResultViewModel
    }

    private val stateFlow = MutableStateFlow(State())
    override val state: StateFlow<State>
        get() = stateFlow
    /**
     * This is a getter, not an initializer, so it can refer to effectFlow even though effectFlow
     * is declared below it.
     */
    override val effects: Flow<ConsumableEvent<UiEffect>>
        get() = effectFlow
    /**
     * Created with default arguments, so it keeps no replay and no buffer. An emit with no
     * collector is lost, and an emit with a collector waits until that collector takes the value.
     */
    private val effectFlow = MutableSharedFlow<ConsumableEvent<UiEffect>>()
    /**
     * The same genre labels both the explanation effect and the page-view tracking, for example
     * genreValue "x" gives the page-view label "x".
     */
    private val genre = QuizGenre(genreValue)

    init {
        // Any click event from the contents store, whatever its value, makes this screen emit
        // FinishAll.
        contentsStore.clickEvents.onEach {
            effectFlow.emit(
                ConsumableEvent(
                    UiEffect.FinishAll
                )
            )
        }.launchIn(viewModelScope)

        // Each loading event replaces the whole result, including a null content, and ends
        // loading. This is how a review update or delete becomes visible.
        quizStore.loadingEvents.onEach { event ->
            stateFlow.update {
                it.copy(
                    result = event.content,
                    isLoading = false
                )
            }
        }.launchIn(viewModelScope)

        quizStore.latestQuizzes.onEach { latestQuizList ->
            stateFlow.update {
                it.copy(
                    latestQuizList = latestQuizList
                )
            }
        }.launchIn(viewModelScope)

        // Only errors tagged with the Review location reach this screen. They surface as an effect
        // and unblock loading, and errors from other locations are left for other screens.
        quizStore.errors.filter { it.location == QuizAction.ErrorLocation.Review }.onEach { error ->
            effectFlow.emit(ConsumableEvent(UiEffect.ReviewError(error.cause)))
            stateFlow.update {
                it.copy(
                    isLoading = false
                )
            }
        }.launchIn(viewModelScope)
    }

    override fun dispatch(event: UiEvent) {
        // Events are ignored until a result has been loaded.
        val result = stateFlow.value.result ?: return
        // Every tap logged from dispatch shares this tracking key. Only the label string differs
        // between events.
        val eopCode = TrackingKey.UnionQuizResult
        when (event) {
            is UiEvent.ClickRetry -> {
                // The emit is launched because it can suspend until the UI collects it. The
                // tracking call after it runs at once and does not wait.
                viewModelScope.launch {
                    effectFlow.emit(
                        ConsumableEvent(
                            UiEffect.ShowUnionQuestionGroupDetail(result.questionGroupId)
                        )
                    )
                }
                unionQuizEopLogger.sendSimple(EopService.UnionQuiz, EopAction.Tap, eopCode, "rechallenge_quiz")
            }
            is UiEvent.ClickResult -> {
                // Maps the tapped id to its position in questionResults. If the id matches the
                // third entry, the index is 2, the explanation opens at 2, and the tracking label
                // is "item_3".
                val questionIndex: Int = result.questionResults
                    .indexOfFirst { it.question.id == event.questionId }
                viewModelScope.launch {
                    effectFlow.emit(ConsumableEvent(UiEffect.ShowExplanation(questionIndex, genre)))
                }
                unionQuizEopLogger.sendSimple(EopService.UnionQuiz, EopAction.Tap, eopCode, "item_${questionIndex.plus(1)}")
            }
            is UiEvent.ClickLatestQuiz -> {
                viewModelScope.launch {
                    // Daily quizzes open their result once cleared and their question otherwise.
                    // Evening quizzes always open the question, and union quizzes open the detail
                    // screen for their own quizId.
                    val effect: UiEffect = when (val question: QuizItem = event.question) {
                        is QuizItem.DailyQuiz -> {
                            if (question.cleared) {
                                UiEffect.ShowClinicalResult(QuizResultParameter.Daily)
                            } else {
                                UiEffect.ShowClinicalQuestion(QuizQuestionParameter.Daily)
                            }
                        }
                        is QuizItem.EveningQuiz -> {
                            UiEffect.ShowClinicalQuestion(QuizQuestionParameter.Evening)
                        }
                        is QuizItem.UnionQuiz -> {
                            UiEffect.ShowUnionQuestionGroupDetail(question.quizId)
                        }
                    }
                    effectFlow.emit(ConsumableEvent(effect))
                }
                // This local shadows the screen's genre, so the label names the genre of the
                // tapped quiz, for example "latest_quiz_" followed by its genre value.
                val genre = event.question.genre
                unionQuizEopLogger.sendSimple(EopService.UnionQuiz, EopAction.Tap, eopCode, "latest_quiz_${genre.value}")
            }
            is UiEvent.ClickReview -> {
                // Loading is raised before the request. A loading event or a Review error from the
                // store lowers it again.
                stateFlow.update { it.copy(isLoading = true) }
                quizActionCreator.updateUnionQuestionGroupReview(
                    unionQuestionGroupId = result.questionGroupId.value,
                    unionQuestionReviewType = event.reviewType
                )
                // Each review type gets its own label with the group id, for example Easy on group
                // 42 logs "fb_easy_42".
                when (event.reviewType) {
                    QuizUnionQuestionGroupReviewType.WantToKnowMore -> unionQuizEopLogger.sendSimple(
                        EopService.UnionQuiz,
                        EopAction.Tap,
                        eopCode,
                        "fb_know_more_${result.questionGroupId.value}"
                    )
                    QuizUnionQuestionGroupReviewType.Easy -> unionQuizEopLogger.sendSimple(
                        EopService.UnionQuiz,
                        EopAction.Tap,
                        eopCode,
                        "fb_easy_${result.questionGroupId.value}"
                    )
                    QuizUnionQuestionGroupReviewType.Difficult -> unionQuizEopLogger.sendSimple(
                        EopService.UnionQuiz,
                        EopAction.Tap,
                        eopCode,
                        "fb_difficult_${result.questionGroupId.value}"
                    )
                }
            }
            is UiEvent.CancelReview -> {
                stateFlow.update { it.copy(isLoading = true) }
                // The delete request and its tracking happen only when a review already exists.
                // The label uses the review being removed, for example "cancel_difficult_42".
                result.userReview?.let { userReview ->
                    quizActionCreator.deleteUnionQuestionGroupReview(
                        unionQuestionGroupId = result.questionGroupId.value
                    )
                    when (userReview) {
                        QuizUnionQuestionGroupReviewType.WantToKnowMore -> unionQuizEopLogger.sendSimple(
                            EopService.UnionQuiz,
                            EopAction.Tap,
                            eopCode,
                            "cancel_know_more_${result.questionGroupId.value}"
                        )
                        QuizUnionQuestionGroupReviewType.Easy -> unionQuizEopLogger.sendSimple(
                            EopService.UnionQuiz,
                            EopAction.Tap,
                            eopCode,
                            "cancel_easy_${result.questionGroupId.value}"
                        )
                        QuizUnionQuestionGroupReviewType.Difficult -> unionQuizEopLogger.sendSimple(
                            EopService.UnionQuiz,
                            EopAction.Tap,
                            eopCode,
                            "cancel_difficult_${result.questionGroupId.value}"
                        )
                    }
                }
            }
            is UiEvent.ClickLink -> {
                // A result without a link makes this tap do nothing, and the tap is not tracked.
                result.link?.let { link: QuizUnionQuestionResultLink ->
                    viewModelScope.launch {
                        effectFlow.emit(ConsumableEvent(UiEffect.ShowWebPage(link.url)))
                    }
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Collection runs in the owner's scope, and flowWithLifecycle pauses it whenever the owner
        // drops below the started state.
        owner.lifecycleScope.launch {
            // Forward each deep link only once and mark it as handled afterwards.
            deepLinkStore.events.flowWithLifecycle(owner.lifecycle).collectEvent { (destination, uri) ->
                effectFlow.subscriptionCount.first { count -> count > 0 }
                effectFlow.emit(ConsumableEvent(UiEffect.DeepLink(destination, uri)))
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Logs a page view on every resume, including returns from screens opened by this one. The
        // genre value is the label.
        unionQuizEopLogger.sendSimple(
            EopService.UnionQuiz,
            EopAction.PageView,
            TrackingKey.UnionQuizResult,
            genre.value
        )
    }
}
