/*
 * Mirrors the quiz top screen's store flows into one immutable State and turns UI events into
 * one-shot navigation effects plus tracking calls. In init, the latest quizzes, recommended
 * disease items, non-null notification links and in-house banner list are each collected in their
 * own viewModelScope coroutine and merged into mutableState. dispatch maps each Event to zero or
 * one Effect, emitted from a launched coroutine onto uiEvents, and sends EOP tracking, plus
 * customize-area logging for banner events. All collectors and emissions are tied to
 * viewModelScope, so they stop once the view model is cleared.
 */
package com.m3.app.android.feature.quiz.top.topcategory

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizDiseaseId
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.QuizEopFeature
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.quiz.result.QuizDiseaseItem
import app.quiz.result.QuizItem
import app.quiz.result.QuizNotificationLinks
import app.tracking.keys.TrackingKey

class TopCategoryViewModel(
    private val unionQuizEopLogger: QuizEopFeature,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    quizStore: QuizStore,
    customizeAreaStore: CustomizeAreaStore,
) : ViewModel(), EventStore<TopCategoryViewModel.Event, TopCategoryViewModel.Effect, TopCategoryViewModel.State> {

    /**
     * Every field starts empty or null and is filled only by the init collectors;
     * notificationLinks stays null until the store first emits non-null links, which is what the
     * record and rule clicks check.
     */
    data class State(
        val latestQuizList: List<QuizItem> = emptyList(),
        val recommendDiseaseItems: List<QuizDiseaseItem> = emptyList(),
        val notificationLinks: QuizNotificationLinks? = null,
        val inHouseBanner: InHouseBanner? = null,
        val isLoading: Boolean = false,
    )

    /**
     * Inputs the screen sends to dispatch; the Click and Appear cases are handled there, each with
     * its own navigation and tracking.
     */
    sealed interface Event {
        data class ClickLatestQuiz(val question: QuizItem) : Event
        data class ClickDiseaseItem(val id: QuizDiseaseId) : Event
        data class ClickLink(val url: Uri) : Event
        data object ClickRecordLink : Event
        data object ClickRuleLink : Event
        data object ClickToDoPlus : Event
        data class ClickInHouseBanner(val inHouseBanner: InHouseBanner) : Event
        data object Appear : Event
        data class AppearInHouseBanner(val inHouseBanner: InHouseBanner) : Event
    }

    /**
     * One-shot navigation requests that the screen receives through effects rather than through
     * state.
     */
    sealed interface Effect {
        data class ShowQuiz(val parameter: QuizQuestionParameter) : Effect
        data class ShowResult(val parameter: QuizResultParameter) : Effect

        data class ShowUnionQuiz(val unionQuestionGroupId: QuizUnionQuestionGroupId) : Effect
        data object LaunchToDoPLusTrivia : Effect

        data class ShowWebPage(val url: Uri) : Effect
        data class ShowCustomizeArea(val customizeAreaNavigatable: InHouseBanner) : Effect
    }

    private val mutableState = MutableStateFlow(State())
    /**
     * Exposes the mutable flow under its read-only StateFlow type, so only this class can write
     * state.
     */
    override val state: StateFlow<State> get() = mutableState
    /**
     * This is a getter, not an initializer, so uiEvents, declared below, is read at access time;
     * an initializer here would capture the still-uninitialized field during construction.
     */
    override val effects: Flow<ConsumableEvent<Effect>>
        get() = uiEvents

    /**
     * No replay and no buffer: emit suspends until current collectors take the value, and an
     * effect emitted while nothing collects is dropped.
     */
    private val uiEvents = MutableSharedFlow<ConsumableEvent<Effect>>()

    init {
        // The banner flow is requested for the QuizTop display site with this view model's scope,
        // then collected below like the store flows.
        val inHouseBannerList = customizeAreaStore.observeInHouseBanner(
            InHouseBannerDisplaySite.QuizTop,
            viewModelScope,
        )
        // update retries its copy against the latest value, so the four collectors can write
        // different fields concurrently without overwriting each other.
        quizStore.latestQuizzes
            .onEach { questions ->
                mutableState.update { it.copy(latestQuizList = questions) }
            }
            .launchIn(viewModelScope)

        quizStore.recommendedDiseaseItems
            .onEach { groups ->
                mutableState.update { it.copy(recommendDiseaseItems = groups) }
            }
            .launchIn(viewModelScope)

        // Null emissions are skipped, so once links arrive, a later null keeps the previous links
        // in state.
        quizStore.notificationLinks.filterNotNull()
            .onEach { notificationLinks ->
                mutableState.update { it.copy(notificationLinks = notificationLinks) }
            }
            .launchIn(viewModelScope)

        // On each new list, the displayed banner is replaced by whatever RotatingPicker.nextItem
        // picks from that list.
        inHouseBannerList
            .onEach { inHouseBannerList ->
                mutableState.update { state ->
                    state.copy(inHouseBanner = RotatingPicker.nextItem(inHouseBannerList))
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Navigation is emitted inside launch because emit suspends, while tracking runs
     * synchronously, so tracking can be sent before the effect reaches the screen.
     */
    override fun dispatch(event: Event) {
        val trackingKey = TrackingKey.QuizTop
        when (event) {
            // Page view tracking only; no effect is emitted.
            Event.Appear -> {
                unionQuizEopLogger.sendSimple(
                    service = EopService.UnionQuiz,
                    action = EopAction.PageView,
                    page = trackingKey,
                    contents = "quiz_top",
                )
            }

            is Event.ClickLatestQuiz -> {
                viewModelScope.launch {
                    when (val question = event.question) {
                        is QuizItem.DailyQuiz -> {
                            // A cleared daily quiz opens its result; an uncleared one opens the
                            // quiz itself.
                            if (question.cleared) {
                                uiEvents.emit(ConsumableEvent(Effect.ShowResult(QuizResultParameter.Daily)))
                            } else {
                                uiEvents.emit(
                                    ConsumableEvent(Effect.ShowQuiz(QuizQuestionParameter.Daily)),
                                )
                            }
                        }

                        is QuizItem.EveningQuiz -> {
                            // Evening quizzes always open the question screen, with no cleared
                            // check.
                            uiEvents.emit(ConsumableEvent(Effect.ShowQuiz(QuizQuestionParameter.Evening)))
                        }

                        is QuizItem.UnionQuiz -> {
                            // Union quizzes navigate by the item's quizId rather than a question
                            // parameter.
                            uiEvents.emit(ConsumableEvent(Effect.ShowUnionQuiz(question.quizId)))
                        }
                    }
                }

                // The tap label is "latest_quiz_" followed by the genre's value, and it is sent
                // for every quiz kind.
                val genre = event.question.genre
                unionQuizEopLogger.sendSimple(
                    service = EopService.UnionQuiz,
                    action = EopAction.Tap,
                    page = trackingKey,
                    contents = "latest_quiz_" + genre.value,
                )
            }

            is Event.ClickDiseaseItem -> {
                viewModelScope.launch {
                    // Wraps the tapped disease id in a Recommend parameter, so the quiz opens with
                    // questions for that disease.
                    uiEvents.emit(ConsumableEvent(Effect.ShowQuiz(QuizQuestionParameter.Recommend(event.id))))
                }
                // The "recommend_" tracking label carries the disease id; navigation uses the
                // same id.
                unionQuizEopLogger.sendSimple(
                    service = EopService.UnionQuiz,
                    action = EopAction.Tap,
                    page = trackingKey,
                    contents = "recommend_${event.id.value}",
                )
            }

            is Event.ClickLink -> {
                // External links navigate without any tracking call.
                viewModelScope.launch {
                    uiEvents.emit(ConsumableEvent(Effect.ShowWebPage(event.url)))
                }
            }

            Event.ClickRecordLink -> {
                // Until notificationLinks is loaded, this click does nothing: no navigation and no
                // tracking.
                mutableState.value.notificationLinks?.let { notificationLinks ->
                    viewModelScope.launch {
                        // This local event shadows the dispatch parameter within the coroutine.
                        val event = ConsumableEvent(Effect.ShowWebPage(notificationLinks.recordLink.url))
                        uiEvents.emit(event)
                    }
                    unionQuizEopLogger.sendSimple(
                        service = EopService.UnionQuiz,
                        action = EopAction.Tap,
                        page = trackingKey,
                        contents = "record",
                    )
                }
            }

            Event.ClickRuleLink -> {
                // The same null gate as the record link; only the URL taken from the links and the
                // tracking label differ.
                mutableState.value.notificationLinks?.let { notificationLinks ->
                    viewModelScope.launch {
                        val event = ConsumableEvent(Effect.ShowWebPage(notificationLinks.ruleLink.url))
                        uiEvents.emit(event)
                    }
                    unionQuizEopLogger.sendSimple(
                        service = EopService.UnionQuiz,
                        action = EopAction.Tap,
                        page = trackingKey,
                        contents = "rule",
                    )
                }
            }

            Event.ClickToDoPlus -> {
                viewModelScope.launch {
                    // No parameter is passed; the effect alone tells the screen to launch the
                    // trivia flow.
                    uiEvents.emit(ConsumableEvent(Effect.LaunchToDoPLusTrivia))
                }
                unionQuizEopLogger.sendSimple(
                    service = EopService.UnionQuiz,
                    action = EopAction.Tap,
                    page = trackingKey,
                    contents = "to_trivia",
                )
            }

            is Event.ClickInHouseBanner -> {
                // The tapped banner itself is passed on, so the screen opens the banner the user
                // saw even if state has rotated to another since.
                viewModelScope.launch {
                    uiEvents.emit(
                        ConsumableEvent(Effect.ShowCustomizeArea(event.inHouseBanner)),
                    )
                }
                // A banner tap is reported twice: once to the customize-area logger and once to
                // EOP as a Tap.
                customizeAreaEventLogger.logClick(event.inHouseBanner)
                unionQuizEopLogger.sendSimple(
                    service = EopService.UnionQuiz,
                    action = EopAction.Tap,
                    page = trackingKey,
                    contents = "customize_area",
                )
            }

            is Event.AppearInHouseBanner -> {
                // Banner visibility is logged here, and EOP gets a View action rather than a Tap;
                // no navigation follows.
                customizeAreaEventLogger.logView(event.inHouseBanner)
                unionQuizEopLogger.sendSimple(
                    service = EopService.UnionQuiz,
                    action = EopAction.View,
                    page = trackingKey,
                    contents = "customize_area",
                )
            }
        }
    }
}
