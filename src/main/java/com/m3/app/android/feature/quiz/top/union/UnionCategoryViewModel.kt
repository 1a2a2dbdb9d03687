/*
 * Drives a quiz category screen that lists union question groups with customize areas mixed in,
 * holding one State in a StateFlow and sending one-shot navigation as ConsumableEvent effects.
 * Three collectors started in init feed the state: one sets the header and restored scroll
 * position from the selected category, one clears the loading flags, and one rebuilds the list
 * items. The view sends UiEvents to dispatch, which logs tracking, emits effects, requests further
 * pages and records scroll positions per category. dispatch acts only while the selected category
 * is found among the store's categories.
 */
package com.m3.app.android.feature.quiz.top.union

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
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.quiz.result.QuizUnionQuestionGroup
import app.tracking.keys.TrackingKey

class UnionCategoryViewModel(
    private val unionQuizEopLogger: QuizEopFeature,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val quizStore: QuizStore,
    private val quizActionCreator: QuizActionCreator,
): ViewModel(), EventStore<UnionCategoryViewModel.UiEvent, UnionCategoryViewModel.UiEffect, UnionCategoryViewModel.State> {
    /**
     * listPosition is the pair (index, offset) that ScrollList records, restored per category.
     */
    data class State(
        val categoryId: QuizCategoryId?,
        val headerTitle: String?,
        val listItems: List<ListItem>,
        val listPosition: Pair<Int, Int>,
        val isLoading: Boolean,
        val isAdditionalLoading: Boolean,
    ) {
        sealed interface ListItem {
            data class UnionItem(val unionQuestionGroup: QuizUnionQuestionGroup): ListItem
            data class Ca(val ca: CustomizeArea): ListItem
        }
    }

    sealed interface UiEffect {
        data class ShowCustomizeArea(val ca: CustomizeArea): UiEffect
        data class ShowUnionQuestionGroupDetail(val unionQuestionGroupId: QuizUnionQuestionGroupId): UiEffect
    }

    sealed interface UiEvent {
        data object Appear: UiEvent
        data object AppearLastListItem: UiEvent
        data class AppearCustomizeArea(val ca: CustomizeArea): UiEvent
        data class ClickCustomizeArea(val ca: CustomizeArea): UiEvent
        data class ClickUnionQuestionGroup(val id: QuizUnionQuestionGroupId): UiEvent
        data class ScrollList(val index: Int, val offset: Int): UiEvent
    }
    /**
     * Starts with no category and an empty list until the category collector finds a match.
     */
    private val stateFlow = MutableStateFlow(
        State(
            categoryId = null,
            headerTitle = null,
            listItems = emptyList(),
            listPosition = 0 to 0,
            isLoading = false,
            isAdditionalLoading = false,
        )
    )
    override val state: StateFlow<State> get() {
        return stateFlow
    }
    private val effectFlow = MutableSharedFlow<ConsumableEvent<UiEffect>>()
    override val effects: Flow<ConsumableEvent<UiEffect>> get() {
        return effectFlow
    }

    /**
     * Its value is read while building items, and as a combine input each new emission also
     * rebuilds the list.
     */
    private val customizeAreaFlow = customizeAreaStore.observeCustomizeArea(
        displaySite = CustomizeAreaDisplaySite.Nonprofit,
        coroutineScope = viewModelScope,
    )

    /**
     * Lives only as long as this view model; written by ScrollList and read when the selected
     * category changes.
     */
    private val listPositionByCategory = hashMapOf<QuizCategoryId, Pair<Int, Int>>()

    init {
        // Emits when either categories or the selection changes; filterNotNull drops the cases
        // with no selection or no matching category, so the previous header stays.
        combine(
            quizStore.categories,
            quizStore.selectedCategory
        ) { cs, categoryId -> cs to categoryId }
            .map { (cs, categoryId) ->
                cs.firstOrNull { category -> category.id == categoryId?.id }
            }
            .filterNotNull()
            .onEach { category ->
                val categoryId = category.id
                // For example, if category A was left at (12, 40) and the user switches to B and
                // back, A comes back at (12, 40); a category never scrolled gets 0 to 0.
                val listPosition = listPositionByCategory.getOrDefault(categoryId, 0 to 0)
                stateFlow.update { state ->
                    state.copy(
                        categoryId = categoryId,
                        headerTitle = category.name,
                        listPosition = listPosition,
                    )
                }
            }.launchIn(viewModelScope)

        // Any new lists emission, for any category, clears both flags, which lets
        // AppearLastListItem request the next page again.
        quizStore.unionQuestionGroupLists.onEach {
            stateFlow.update { state ->
                state.copy(
                    isLoading = false,
                    isAdditionalLoading = false,
                )
            }
        }.launchIn(viewModelScope)

        combine(
            quizStore.unionQuestionGroupLists,
            quizStore.selectedCategory,
            customizeAreaFlow,
        ) { answers, category, _ ->
            val answer = answers[category?.id ?: return@combine null] ?: return@combine null
            when {
                // A loaded but empty list replaces any earlier items with an empty list.
                answer.unionQuestionGroups.isEmpty() -> emptyList()
                else -> mutableListOf<State.ListItem>().apply {
                    answer.unionQuestionGroups.forEachIndexed { index, unionQuestionGroup ->
                        val unionQuestionItem = State.ListItem.UnionItem(
                            unionQuestionGroup = unionQuestionGroup
                        )
                        // A customize area goes before the 4th item of every block of ten.
                        val customizeAreaItem = when (index % 10) {
                            // With 25 groups, indices 3, 13 and 23 each ask the picker once, so up
                            // to three Ca items appear; a null pick leaves that slot with the
                            // group alone.
                            3 -> RotatingPicker.nextItem(customizeAreaFlow.value)
                            else -> null
                        }?.let { customizeArea ->
                            State.ListItem.Ca(
                                ca = customizeArea
                            )
                        }
                        // listOfNotNull keeps the Ca ahead of its group and skips it when no area
                        // was picked.
                        listOfNotNull(customizeAreaItem, unionQuestionItem).forEach { item ->
                            add(item)
                        }
                    }
                }
            }
        }.mapNotNull { listItems ->
            listItems
        }.onEach { listItems ->
            stateFlow.update { state ->
                state.copy(listItems = listItems)
            }
        }.launchIn(viewModelScope)
    }

    override fun dispatch(event: UiEvent) {
        // Every event, ScrollList included, is ignored while the selection is null or not among
        // the categories.
        val selected = quizStore.selectedCategory.value ?: return
        val category = quizStore.categories.value.find { c ->
            c.id == selected.id
        } ?: return
        val categoryId = category.id
        when (event) {
            UiEvent.Appear -> {
                // The category genre becomes the page-view element id.
                val param = category.genre
                unionQuizEopLogger.sendSimple(
                    service = EopService.UnionQuiz,
                    action = EopAction.PageView,
                    page = TrackingKey.UnionCategory,
                    contents = param.value,
                )
            }
            is UiEvent.AppearCustomizeArea -> {
                // A view is recorded twice: once through the customize area logger and once as an
                // EOP View event.
                customizeAreaEventLogger.logView(event.ca)
                unionQuizEopLogger.sendSimple(
                    service = EopService.UnionQuiz,
                    action = EopAction.View,
                    page = TrackingKey.UnionCategory,
                    contents = "customize_area",
                )
            }
            UiEvent.AppearLastListItem -> {
                // Stops a second page request while one is in flight.
                if (stateFlow.value.isLoading || stateFlow.value.isAdditionalLoading) return

                val answer = quizStore.unionQuestionGroupLists.value[categoryId] ?: return
                // A null nextOffset means there is no further page, so nothing is requested and
                // the flag stays unset.
                val nextOffset = answer.nextOffset ?: return
                stateFlow.update { state ->
                    state.copy(isAdditionalLoading = true)
                }
                // The loaded page reaches this screen through unionQuestionGroupLists, whose
                // collector clears isAdditionalLoading.
                quizActionCreator.loadAdditionalUnionQuestionGroups(categoryId.value, nextOffset)
            }
            is UiEvent.ClickCustomizeArea -> {
                // emit on this shared flow, with no replay or buffer, suspends until collectors
                // take the value, so it runs in its own coroutine and logging goes on without
                // waiting; with no collector the effect is dropped.
                viewModelScope.launch {
                    effectFlow.emit(
                        ConsumableEvent(
                            UiEffect.ShowCustomizeArea(
                                ca = event.ca
                            )
                        )
                    )
                }
                customizeAreaEventLogger.logClick(event.ca)
                unionQuizEopLogger.sendSimple(
                    service = EopService.UnionQuiz,
                    action = EopAction.Tap,
                    page = TrackingKey.UnionCategory,
                    contents = "customize_area",
                )
                // Runs after logging; if the areas are replaced, the new customizeAreaFlow
                // emission rebuilds the list through the combine in init.
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
            }
            is UiEvent.ClickUnionQuestionGroup -> {
                viewModelScope.launch {
                    effectFlow.emit(
                        ConsumableEvent(
                            UiEffect.ShowUnionQuestionGroupDetail(
                                unionQuestionGroupId = event.id
                            )
                        )
                    )
                }
                unionQuizEopLogger.sendSimple(
                    service = EopService.UnionQuiz,
                    action = EopAction.Tap,
                    page = TrackingKey.UnionCategory,
                    contents = "item_${event.id.value}"
                )
            }
            is UiEvent.ScrollList -> {
                // Only the map changes here; state.listPosition is updated when the category
                // collector next runs.
                listPositionByCategory[categoryId] = event.index to event.offset
            }
        }
    }
}
