/*
 * Drives a paged view of quiz question explanations and publishes it as a StateFlow of State,
 * seeded from the injected items and starting page. Non-empty explanation lists from the quiz
 * store then replace the items. Screen input enters through dispatch, and one-shot effects leave
 * through a replay-less shared flow wrapped in ConsumableEvent. As a lifecycle observer it
 * forwards unhandled deep links while started and sends a page-view log on each resume.
 */
package com.m3.app.android.feature.quiz.explanation

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.quiz.QuizAction
import com.m3.app.android.domain.quiz.QuizActionCreator
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.QuizEopFeature
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple

class QuestionExplanationsViewModel @AssistedInject constructor(
    private val unionQuizEopLogger: QuizEopFeature,
    contentsStore: ContentsStore,
    private val deepLinkStore: DeepLinkStore,
    private val quizActionCreator: QuizActionCreator,
    private val quizStore: QuizStore,
    @Assisted private val items: List<QuizQuestionExplanationItem>,
    @Assisted private val initialPage: Int,
) : ViewModel(),
    EventStore<QuestionExplanationsViewModel.Event, QuestionExplanationsViewModel.Effect, QuestionExplanationsViewModel.State>,
    DefaultLifecycleObserver {

    /**
     * currentPage indexes into items; isLoading turns true when a like is sent and false when new
     * explanations or a like error arrive.
     */
    data class State(
        val items: List<QuizQuestionExplanationItem> = listOf(),
        val isLoading: Boolean = false,
        val currentPage: Int = 0,
    )

    sealed interface Event {
        data class ChangePage(val page: Int) : Event
        data class ClickLike(val questionId: QuizQuestionId) : Event
        data class ClickLink(val url: Uri) : Event
    }

    sealed interface Effect {
        data class DeepLink(val appDeepLink: DeepLinkDestination) : Effect
        object Empty : Effect
        data class LikeError(val error: AppException) : Effect
        data class ShowWebPage(val url: Uri) : Effect
    }

    @AssistedFactory
    interface Factory {
        fun create(
            initialPage: Int,
            items: List<QuizQuestionExplanationItem>,
        ): QuestionExplanationsViewModel
    }

    private val _state: MutableStateFlow<State>

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and emit
     * suspends until current collectors take it.
     */
    private val events: MutableSharedFlow<ConsumableEvent<Effect>>

    init {
        val state = State(
            currentPage = initialPage,
            items = items,
        )
        _state = MutableStateFlow(state)
        events = MutableSharedFlow()

        // Every content click becomes an Empty effect.
        contentsStore.clickEvents
            .onEach {
                events.emit(ConsumableEvent(Effect.Empty))
            }.launchIn(viewModelScope)
        // Empty lists are skipped so they never wipe the items shown before the store has data.
        quizStore.questionExplanations
            .filter { it.isNotEmpty() }
            .onEach { updatedMessages ->
                _state.update { it.copy(items = updatedMessages, isLoading = false) }
            }
            .launchIn(viewModelScope)

        // Only errors from liking are handled here; other quiz error locations are ignored.
        quizStore.errors
            .filter { it.location == QuizAction.ErrorLocation.Like }
            .onEach {
                events.emit(ConsumableEvent(Effect.LikeError(it.cause)))
                _state.update { it.copy(isLoading = false) }
            }
            .launchIn(viewModelScope)
    }

    override val state: StateFlow<State>
        get() = _state

    override val effects: Flow<ConsumableEvent<Effect>>
        get() = events

    override fun dispatch(event: Event) {
        when (event) {
            is Event.ChangePage -> {
                _state.update { it.copy(currentPage = event.page) }
            }
            is Event.ClickLike -> {
                // Loading is raised before the request, so the flag stays set until explanations
                // or a Like error arrive.
                _state.update { it.copy(isLoading = true) }
                quizActionCreator.likeQuestion(event.questionId.value)
                // The log label uses the question at the current page, e.g. id 42 gives "good_42";
                // if currentPage is outside items, nothing is logged.
                _state.value.items.getOrNull(_state.value.currentPage)?.let { item ->
                    unionQuizEopLogger.sendSimple(
                        EopService.UnionQuiz,
                        EopAction.Tap,
                        TrackingKey.QuizExplanation,
                        "good_${item.questionId.value}",
                    )
                }
            }
            is Event.ClickLink -> {
                // dispatch is not suspending, so the emit runs in a coroutine in viewModelScope.
                viewModelScope.launch {
                    events.emit(ConsumableEvent(Effect.ShowWebPage(event.url)))
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            // Collection is cancelled when the owner drops below STARTED and restarts when it
            // returns, so deep links wait while the screen is hidden.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Forward each deep link only once, then mark it as handled.
                deepLinkStore.events.collect { event ->
                    if (!event.handled) {
                        // Suspends until some collector subscribes, so the replay-less flow does
                        // not drop the deep link.
                        events.subscriptionCount.first { count -> count > 0 }
                        events.emit(ConsumableEvent(Effect.DeepLink(event.content.appDeepLink)))
                        // Marked handled only after emit returns, so a deep link dropped by
                        // cancellation before then is sent again on the next start.
                        event.handled = true
                    }
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Built from the constructor items, not later state, e.g. ids 3 and 7 give
        // "description_3_7"; an empty list gives "description_".
        val key = "description_" + items.joinToString("_") { it.questionId.value.toString() }
        unionQuizEopLogger.sendSimple(
            EopService.UnionQuiz,
            EopAction.PageView,
            TrackingKey.QuizExplanation,
            key,
        )
    }
}
