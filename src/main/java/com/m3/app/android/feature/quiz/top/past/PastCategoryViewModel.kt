/*
 * Backs a list of past quiz questions. It merges quiz store flows (category, selected questions,
 * errors) and a customize area flow into one State. It also turns UI Events into store actions,
 * tracking calls and one-shot Effects. The collectors started in init live in viewModelScope and
 * are the only writers that clear the loading flags. dispatch sets those flags before it asks
 * quizActionCreator for data, and the data arrives later through quizStore.selectedQuiz.
 */
package com.m3.app.android.feature.quiz.top.past

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.quiz.QuizActionCreator
import com.m3.app.android.domain.quiz.QuizStore
import com.m3.app.android.domain.quiz.model.QuizCategoryId
import com.m3.app.android.domain.quiz.model.QuizCategoryType
import com.m3.app.android.domain.quiz.model.QuizPastOrder
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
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
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

class PastCategoryViewModel(
    private val unionQuizEopLogger: QuizEopFeature,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val quizStore: QuizStore,
    private val quizActionCreator: QuizActionCreator,
) : ViewModel(), EventStore<PastCategoryViewModel.Event, PastCategoryViewModel.Effect, PastCategoryViewModel.State> {
    /**
     * listPosition holds a list index and a scroll offset. isLoading covers a reorder that has
     * emptied the list, and isAdditionalLoading covers fetching a further page.
     */
    data class State(
        val categoryId: QuizCategoryId?,
        val headerTitle: String?,
        val order: QuizPastOrder,
        val listItems: List<ListItem>,
        val listPosition: Pair<Int, Int>,
        val isLoading: Boolean,
        val isAdditionalLoading: Boolean,
    ) {
        sealed interface ListItem {
            data class Ca(val ca: CustomizeArea) : ListItem
            data class PastItem(val question: QuizQuestion) : ListItem
        }
    }

    sealed interface Event {
        data object Appear : Event
        data object AppearLastListItem : Event
        data class AppearCustomizeArea(val ca: CustomizeArea) : Event
        data class ClickCustomizeArea(val ca: CustomizeArea) : Event
        data class ClickOrder(val order: QuizPastOrder) : Event
        data class ClickQuestion(val id: QuizQuestionId) : Event
        data class ScrollList(
            val index: Int, val offset: Int,
        ) : Event
    }

    sealed interface Effect {
        data class ShowCustomizeArea(val ca: CustomizeArea) : Effect
        data class ShowQuestion(val parameter: QuizQuestionParameter) : Effect
    }

    /**
     * Starts with no category, newest-updated order and no questions, with neither loading flag
     * set.
     */
    private val _state = MutableStateFlow(
        State(
            categoryId = null,
            headerTitle = null,
            order = QuizPastOrder.UPDATE_DATE_DESC,
            listItems = emptyList(),
            listPosition = 0 to 0,
            isLoading = false,
            isAdditionalLoading = false,
        )
    )
    override val state: StateFlow<State> = _state
    /**
     * Created without replay or buffer, so each emit suspends until current collectors take it,
     * and an emit with no collector is dropped.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<Effect>>()
    override val effects: Flow<ConsumableEvent<Effect>> = _effects
    /**
     * Its current value is read synchronously in buildListItems, and its emissions trigger a
     * rebuild in init.
     */
    private val customizeArea = customizeAreaStore.observeCustomizeArea(
        displaySite = CustomizeAreaDisplaySite.Nonprofit,
        coroutineScope = viewModelScope,
    )
    /**
     * Updated on every ScrollList but copied into State only on Appear, so scrolling itself emits
     * no new State.
     */
    private var listPosition = 0 to 0

    init {
        // Takes the first Clinical category. mapNotNull skips emissions that have none, so the
        // previous header stays.
        quizStore.categories.mapNotNull { categories ->
            categories.firstOrNull {
                it.categoryType == QuizCategoryType.Clinical
            }
        }.onEach { category ->
            _state.update { lastState ->
                lastState.copy(
                    categoryId = category.id,
                    headerTitle = category.name,
                )
            }
        }.launchIn(viewModelScope)

        // Any store error clears both loading flags, so a request that ends without new questions
        // does not leave a spinner showing.
        quizStore.errorEvents.onEach {
            _state.update { lastState ->
                lastState.copy(
                    isLoading = false,
                    isAdditionalLoading = false,
                )
            }
        }.launchIn(viewModelScope)

        // Each non-null result replaces order and list wholesale and ends both kinds of loading.
        // This is the path by which reorder and next-page requests complete.
        quizStore.selectedQuiz.filterNotNull().onEach { pastQuestions ->
            _state.update { lastState ->
                lastState.copy(
                    order = pastQuestions.order,
                    listItems = buildListItems(pastQuestions.questions),
                    isLoading = false,
                    isAdditionalLoading = false,
                )
            }
        }.launchIn(viewModelScope)

        // Rebuilds from the store's current questions when the customize area changes, so ad slots
        // appear or change without touching order or loading flags.
        customizeArea.onEach {
            val questions = quizStore.selectedQuiz.value?.questions ?: emptyList()
            _state.update { lastState ->
                lastState.copy(
                    listItems = buildListItems(questions)
                )
            }
        }.launchIn(viewModelScope)
    }

    override fun dispatch(event: Event) {
        // The same page key goes with every tracking call below.
        val quizTrackingKey = TrackingKey.QuizPastPage
        when (event) {
            is Event.Appear -> {
                _state.update { lastState ->
                    lastState.copy(
                        listPosition = listPosition
                    )
                }
                // Sent on every Appear, including a return to the screen.
                unionQuizEopLogger.sendSimple(EopService.UnionQuiz, EopAction.PageView, quizTrackingKey, "quiz_past")
            }
            is Event.AppearLastListItem -> {
                // Stops repeated last-item appearances from firing overlapping requests. The flags
                // are cleared only by the selectedQuiz or errorEvents collectors.
                if (_state.value.isLoading || _state.value.isAdditionalLoading) return

                // A null nextPage means no further page, so nothing is requested and the flag
                // stays false.
                quizStore.selectedQuiz.value?.nextPage?.also {
                    _state.update { lastState ->
                        lastState.copy(isAdditionalLoading = true)
                    }
                    // Pages are requested in the order currently shown in State.
                    quizActionCreator.loadPastQuestions(_state.value.order, it)
                }
            }
            is Event.AppearCustomizeArea -> {
                customizeAreaEventLogger.logView(event.ca)
                unionQuizEopLogger.sendSimple(EopService.UnionQuiz, EopAction.View, quizTrackingKey, "customize_area")
            }
            is Event.ClickCustomizeArea -> {
                // emit suspends, so it runs in a coroutine while the logging below proceeds at
                // once.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.ShowCustomizeArea(event.ca)))
                }
                customizeAreaEventLogger.logClick(event.ca)
                unionQuizEopLogger.sendSimple(EopService.UnionQuiz, EopAction.Tap, quizTrackingKey, "customize_area")

                // Called with the clicked area after the effect is queued and both logs are sent.
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
            }
            is Event.ClickOrder -> {
                // Clicking the already active order is ignored, which avoids a reload.
                if (_state.value.order == event.order) return

                // The list is emptied and isLoading is set until the store emits the reordered
                // questions or an error.
                _state.update { lastState ->
                    lastState.copy(
                        order = event.order,
                        listItems = emptyList(),
                        isLoading = true,
                    )
                }
                quizActionCreator.reorderPastQuestions(event.order)
            }
            is Event.ClickQuestion -> {
                // Looks the id up in the store's current questions, not in State. An id that is
                // not found returns without an effect or log.
                val question = quizStore.selectedQuiz.value?.questions?.firstOrNull {
                    it.id == event.id
                } ?: return

                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            Effect.ShowQuestion(
                                QuizQuestionParameter.Past(question)
                            )
                        )
                    )
                }
                // The tap label embeds the question id value, for example item_42.
                unionQuizEopLogger.sendSimple(EopService.UnionQuiz, EopAction.Tap, quizTrackingKey, "item_${question.id.value}")
            }
            is Event.ScrollList -> {
                listPosition = event.index to event.offset
            }
        }
    }

    // A customize area item, when one is available, goes before the question at index 3, 13, 23, ...
    private fun buildListItems(list: List<QuizQuestion>): List<State.ListItem> {
        // With no questions, no customize area item is shown either.
        if (list.isEmpty()) return emptyList()
        return mutableListOf<State.ListItem>().apply {
            list.forEachIndexed { index, item ->
                if (index % 10 == 3) {
                    RotatingPicker.nextItem(customizeArea.value)?.also {
                        add(State.ListItem.Ca(it))
                    }
                }
                add(State.ListItem.PastItem(item))
            }
        }
    }
}
