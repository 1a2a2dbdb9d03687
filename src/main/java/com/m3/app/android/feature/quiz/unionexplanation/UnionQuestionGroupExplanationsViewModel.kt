/*
 * Holds the state and one-shot effects for the union question group explanations screen. Screen
 * events go through dispatch, which either updates the current page, logs a page view or emits an
 * effect. Effects are wrapped in ConsumableEvent and sent through a shared flow. The init block
 * copies quiz loading results into the state and turns any content click into FinishAll. Deep
 * links are forwarded only after this object is added as a lifecycle observer, which causes
 * onCreate to run.
 */
package com.m3.app.android.feature.quiz.unionexplanation

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.quiz.result.QuizUnionQuestionGroupResult
import app.tracking.keys.TrackingKey
import com.m3.app.android.EventStore
import kotlinx.serialization.json.JsonPrimitive
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.QuizEopFeature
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

/**
 * initialPage seeds currentPage, and genreValue becomes the QuizGenre sent as tracking contents.
 */
class UnionQuestionGroupExplanationsViewModel(
    private val unionQuizEopLogger: QuizEopFeature,
    contentsStore: ContentsStore,
    private val deepLinkStore: DeepLinkStore,
    quizStore: QuizStore,
    initialPage: Int,
    genreValue: String,
) : ViewModel(),
    EventStore<
        UnionQuestionGroupExplanationsViewModel.UiEvent,
        UnionQuestionGroupExplanationsViewModel.UiEffect,
        UnionQuestionGroupExplanationsViewModel.State,
        >,
    DefaultLifecycleObserver {

    interface Factory {
        fun create(
            initialPage: Int,
            genreValue: String,
        ): UnionQuestionGroupExplanationsViewModel
    }

    data class State(
        val result: QuizUnionQuestionGroupResult? = null,
        val currentPage: Int = 0,
    )

    /**
     * result stays null until quizStore emits its first loading event.
     */
    private val uiState = MutableStateFlow(State(currentPage = initialPage))
    override val state: StateFlow<State>
        get() = uiState

    /**
     * With no replay or buffer, an effect emitted while nobody collects is lost, and emit suspends
     * until every current subscriber has taken it.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<UiEffect>>()

    override val effects: Flow<ConsumableEvent<UiEffect>>
        get() = _effects

    private val genre = QuizGenre(genreValue)

    sealed interface UiEvent {
        data object Appear : UiEvent
        data class ClickLink(val url: Uri) : UiEvent
        data class ChangePage(val page: Int) : UiEvent
    }

    sealed interface UiEffect {
        data object FinishAll : UiEffect
        data class ShowWebPage(val url: Uri) : UiEffect
        data class DeepLink(val appDeepLink: DeepLinkDestination) : UiEffect
    }

    override fun dispatch(event: UiEvent) {
        when (event) {
            is UiEvent.Appear -> {
                // The page view is logged only after a result has loaded, because group_id comes
                // from that result; an Appear before that sends nothing.
                uiState.value.result?.let {
                    unionQuizEopLogger.send(
                        service = EopService.UnionQuiz,
                        action = EopAction.PageView,
                        page = TrackingKey.UnionQuestionGroupExplanations,
                        contents = genre.value,
                        extras = mapOf("group_id" to JsonPrimitive(it.questionGroupId.value))
                    )
                }
            }

            is UiEvent.ClickLink -> {
                // emit is a suspend call, so it runs in a coroutine tied to this ViewModel.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(UiEffect.ShowWebPage(event.url)))
                }
            }

            is UiEvent.ChangePage -> {
                // The page is stored as given: ChangePage(2) sets currentPage to 2 and leaves
                // result as it is.
                uiState.update { state ->
                    state.copy(currentPage = event.page)
                }
            }
        }
    }

    init {
        // Every click event, whatever its content, closes the whole flow.
        contentsStore
            .clickEvents
            .onEach { _effects.emit(ConsumableEvent(UiEffect.FinishAll)) }
            .launchIn(viewModelScope)
        // Each loading event replaces result with that event's content.
        quizStore.loadingEvents
            .onEach { resource ->
                uiState.update { state ->
                    state.copy(result = resource.content)
                }
            }.launchIn(viewModelScope)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // repeatOnLifecycle starts the collection each time the owner reaches STARTED and cancels
        // it when the owner stops.
        owner.lifecycleScope.launch {
            // Forward each deep link not yet handled, then mark it handled
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deepLinkStore.events.filter { !it.handled }.collect {
                    val (deeplink, _) = it.content
                    // This waits for an effects collector so the deep link is not emitted into an
                    // empty flow and then marked handled without being shown.
                    _effects.subscriptionCount.first { count -> count > 0 }
                    _effects.emit(ConsumableEvent(UiEffect.DeepLink(deeplink)))
                    // The flag is set after emitting so that the filter skips this link when the
                    // collection restarts.
                    it.handled = true
                }
            }
        }
    }
}
