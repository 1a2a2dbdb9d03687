/*
 * Backs a quiz results screen: it fills State from result, user and latest-quiz streams in the
 * stores, and turns taps and store events into one-shot Effects sent as ConsumableEvent values on
 * a shared flow. The constructor parameter decides how the result item is taken in. Tapping a
 * result stores the tapped question's position, then asks for that question list's explanations;
 * those explanations arrive through a flow that onCreate starts collecting, and are sent out with
 * that position. Deep links and explanations reach the screen only after this object is added as a
 * lifecycle observer, and onResume logs a page view.
 */
package com.m3.app.android.feature.quiz.result

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.quiz.QuizActionCreator
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.domain.user.UserStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.android.util.collectEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.QuizEopFeature
import com.m3.app.shared.feature.eop.sendSimple
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.quiz.result.QuizItem
import app.quiz.result.QuizQuestionResultItem
import app.tracking.keys.TrackingKey

/**
 * Built through the assisted Factory, so the caller chooses the QuizResultParameter while the
 * stores and logger are injected.
 */
class QuestionResultsViewModel @AssistedInject constructor(
    private val unionQuizEopLogger: QuizEopFeature,
    contentsStore: ContentsStore,
    private val deepLinkStore: DeepLinkStore,
    private val quizStore: QuizStore,
    private val quizActionCreator: QuizActionCreator,
    userStore: UserStore,
    @Assisted parameter: QuizResultParameter,
) : ViewModel(), EventStore<QuestionResultsViewModel.Event, QuestionResultsViewModel.Effect, QuestionResultsViewModel.State>, DefaultLifecycleObserver {
    @AssistedFactory
    interface Factory {
        fun create(parameter: QuizResultParameter): QuestionResultsViewModel
    }

    /**
     * Each effect is wrapped in a ConsumableEvent so the screen handles it once.
     */
    sealed interface Effect {
        data class ShowClinicalQuestion(val parameter: QuizQuestionParameter) : Effect
        data object Close : Effect
        data class ShowClinicalResult(val parameter: QuizResultParameter) : Effect
        data class DeepLink(val appDeepLink: DeepLinkDestination) : Effect
        data class ShowExplanation(val items: List<QuizQuestionExplanationItem>, val initialIndex: Int) : Effect
        data class ShowUnionQuestionGroupDetail(val unionQuestionGroupId: QuizUnionQuestionGroupId) : Effect
    }

    sealed interface Event {
        data class ClickResult(val questionId: QuizQuestionId) : Event
        data class ClickLatestQuiz(val question: QuizItem) : Event
    }

    /**
     * item stays null until a result event is taken in, and alternativeUserName stays empty while
     * there is no user.
     */
    data class State(
        val item: QuizQuestionResultItem? = null,
        val alternativeUserName: String = "",
        val latestQuizList: List<QuizItem> = emptyList(),
    )

    override val state = MutableStateFlow(State())
    /**
     * Created with no replay, so an effect emitted while nothing collects is dropped rather than
     * kept.
     */
    override val effects = MutableSharedFlow<ConsumableEvent<Effect>>()

    /**
     * Position of the tapped question in the explanation list, read when explanations arrive; it
     * stays 0 until a result is tapped.
     */
    private var currentIndex: Int = 0

    init {
        when (parameter) {
            QuizResultParameter.Daily -> {
                // Asks for the daily result first, then listens for it on resultEvents.
                quizActionCreator.loadDailyResultItem()
                viewModelScope.launch {
                    // 結果がまだ無いときだけ取り込み、そのイベントを消費済みにする
                    quizStore.resultEvents.collect { event ->
                        val isHandled = state.value.item != null
                        // Takes an event only while no item is shown and no other collector has
                        // handled it. Once an item is set, later events are skipped even if
                        // unhandled.
                        if(isHandled.not() && event.handled.not()) {
                            state.update { state -> state.copy(
                                item = event.content
                            ) }
                            // Marks the event so other collectors that check handled skip it.
                            event.handled = true
                        }
                    }
                }
            }

            QuizResultParameter.ResultLoaded -> {
                viewModelScope.launch {
                    // Unlike the daily case, every result event replaces the item, with no handled
                    // check.
                    quizStore.resultEvents.collect { result ->
                        state.update { state -> state.copy(
                            item = result.content
                        ) }
                    }
                }
            }
        }

        viewModelScope.launch {
            //contentsStoreからイベントを受けたらこの画面を閉じる
            contentsStore.clickEvents.collect {
                // Any click event from the contents store closes this screen, whatever was
                // clicked.
                effects.emit(ConsumableEvent(Effect.Close))
            }
        }
        viewModelScope.launch {
            // A missing user gives null here, which becomes an empty name below.
            userStore.state.map { user -> user.valueOrNull }.collect { user ->
                state.update { state ->
                    state.copy(alternativeUserName = user?.name.orEmpty())
                }
            }
        }
        viewModelScope.launch {
            quizStore.latestQuizzes.collect { latestQuizzes ->
                state.update { state ->
                    state.copy(latestQuizList = latestQuizzes)
                }
            }
        }
    }

    override fun dispatch(event: Event) {
        when (event) {
            is Event.ClickResult -> {
                // Uses the first entry in the result flow's replay cache; with no cached result or
                // no explanation items, the tap does nothing, not even logging.
                val list = quizStore.resultEvents.replayCache.firstOrNull()?.content?.explanationItems ?: return
                // indexOfFirst gives -1 for an unknown question id, which is turned into an early
                // return. For example, tapping the third listed question gives index 2.
                val index = list.indexOfFirst { it.questionId == event.questionId }.takeIf { it != -1 } ?: return

                // Must be set before loading, since the explanation effect built from the loaded explanations
                // reads it.
                currentIndex = index
                // Loads the whole list so the explanation screen can page through it, opening at
                // currentIndex.
                quizActionCreator.loadQuestionExplanations(list)
                // Logs the tap with the question id, e.g. "item_" followed by its value.
                unionQuizEopLogger.sendSimple(
                    service = EopService.UnionQuiz,
                    action = EopAction.Tap,
                    page = TrackingKey.UnionQuizResult,
                    contents = "item_${event.questionId.value}"
                )
            }

            is Event.ClickLatestQuiz -> {
                viewModelScope.launch {
                    when (event.question){
                        is QuizItem.DailyQuiz -> {
                            // A cleared daily quiz opens its result, and an uncleared one opens
                            // the question.
                            if(event.question.cleared) {
                                effects.emit(ConsumableEvent(Effect.ShowClinicalResult(QuizResultParameter.Daily)))
                            } else {
                                effects.emit(ConsumableEvent(Effect.ShowClinicalQuestion(QuizQuestionParameter.Daily)))
                            }
                        }
                        is QuizItem.UnionQuiz -> {
                            // Union quizzes open their group detail by quiz id.
                            effects.emit(ConsumableEvent(Effect.ShowUnionQuestionGroupDetail(
                                event.question.quizId
                            )))
                        }
                        is QuizItem.EveningQuiz -> {
                            effects.emit(ConsumableEvent(Effect.ShowClinicalQuestion(QuizQuestionParameter.Evening)))
                        }
                    }
                }
                // Logged for every quiz type, right after the coroutine is launched, so it may run
                // before the effect is emitted.
                unionQuizEopLogger.sendSimple(
                    service = EopService.UnionQuiz,
                    action = EopAction.Tap,
                    page = TrackingKey.UnionQuizResult,
                    contents = "latest_quiz_${event.question.genre.value}"
                )
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        //ライフサイクルに沿ってイベント(deepLinkStore.events)を購読
        owner.lifecycleScope.launch {
            // Collection pauses and resumes with the owner's lifecycle, and the second value of
            // each event is ignored.
            deepLinkStore.events.flowWithLifecycle(owner.lifecycle).collectEvent { (destination, _) ->
                effects.subscriptionCount.first { count -> count > 0 }
                effects.emit(ConsumableEvent(Effect.DeepLink(destination)))
            }
        }

        owner.lifecycleScope.launch {
            // Each explanation list is sent with the index stored by the last ClickResult.
            quizStore.questionExplanationEvents.flowWithLifecycle(owner.lifecycle).collect { item ->
                effects.emit(ConsumableEvent(Effect.ShowExplanation(item, currentIndex)))
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Sent on every resume, so returning to the screen logs another page view.
        unionQuizEopLogger.sendSimple(
            service = EopService.UnionQuiz,
            action = EopAction.PageView,
            page = TrackingKey.UnionQuizResult,
            contents = "result"
        )
    }
}
