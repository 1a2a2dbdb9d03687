/*
 * Turns the Obrivio store's category list into screen state, chooses a default category, and maps
 * user events to action-creator calls, tracking logs and one-shot effects. Each store flow is
 * collected in viewModelScope from init and folded into a single MutableStateFlow. The selected
 * category is kept only as an id in that state and resolved against the latest category snapshot
 * whenever it is needed. Navigation and errors go out as ConsumableEvent effects. Per-category
 * scroll positions are remembered so a category can be restored when it is selected again.
 */
package com.m3.app.android.feature.obrivio.top

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.obrivio.ObrivioActionCreator
import com.m3.app.android.domain.obrivio.ObrivioStore
import com.m3.app.android.domain.obrivio.model.ObrivioCategory
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ObrivioEop
import app.article.view.CategoryControllerItem
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.obrivio.mapper.toArticleCategory
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.feature.obrivio.top.ObrivioTop.Effect
import com.m3.app.android.feature.obrivio.top.ObrivioTop.Event
import com.m3.app.android.feature.obrivio.top.ObrivioTop.State

class ObrivioTopViewModelImpl(
    private val obrivioEopLogger: ObrivioEop,
    obrivioStore: ObrivioStore,
    private val obrivioActionCreator: ObrivioActionCreator,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), ObrivioTop {
    /**
     * Single writable source of screen state; every handler changes it through update, and callers
     * only see the read-only view below.
     */
    private val _state =
        MutableStateFlow(State())

    override val state: StateFlow<State> = _state

    /**
     * Created with no replay and no buffer, so emit suspends until current collectors take the
     * effect, and an effect emitted while nothing collects is dropped.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<Effect>>()

    override val effects: Flow<ConsumableEvent<Effect>> = _effects

    /**
     * Latest snapshot from obrivioStore.itemsState, replaced as a whole on each emission;
     * getSelectedCategory searches this list.
     */
    private var categories = emptyList<ObrivioCategory>()
    /**
     * Scroll index and offset per category, written by Event.ScrollItem and read back by
     * selectCategory, which falls back to (0, 0).
     */
    private val scrollPositions = hashMapOf<ObrivioCategoryId, Pair<Int, Int>>()

    init {
        // Switch requests for the OBRIVIO service arrive as raw values and go through
        // ObrivioCategoryId.fromValue before selection.
        collectSwitchCategoryEvent(contentsStore, M3Service.OBRIVIO) {
            selectCategory(ObrivioCategoryId.fromValue(it))
        }
        obrivioStore.itemsState.onEach { state ->
            categories = state
            // Also true when the selected id is no longer in the new snapshot, so a category that
            // disappears triggers a fresh default choice.
            if (getSelectedCategory() == null) {
                // Without any items, pick a prioritized category or the first one; otherwise prefer a
                // prioritized category with items, then any category with items, then the first one.
                val priority = listOf(
                    ObrivioCategoryId.Unread,
                    ObrivioCategoryId.Unregistered,
                    ObrivioCategoryId.Latest
                )
                // Example: with categories [Latest empty, Unread empty, X with items], ids is [X],
                // no priority id matches, and X is chosen. When every category is empty,
                // categories order decides, so [Latest, Unread] yields Latest. An empty list
                // passes null, which clears the selection.
                selectCategory(
                    categories
                        .filter { it.items.isNotEmpty() }
                        .map { it.id }
                        .let { ids ->
                            if (ids.isEmpty()) {
                                categories.firstNotNullOfOrNull { category ->
                                    category.id.takeIf { it in priority }
                                }
                                    ?: categories.firstNotNullOfOrNull { category -> category.id }
                            } else {
                                priority.firstNotNullOfOrNull { category ->
                                    category.takeIf { it in ids }
                                }
                                    ?: categories
                                        .filter { category -> category.items.isNotEmpty() }
                                        .firstNotNullOfOrNull { category -> category.id }
                                    ?: categories.firstOrNull()?.id
                            }
                        }
                )
            }
            // Rebuilds the controller items from the fresh snapshot, because selectCategory only
            // re-flags the previous controller list, which may not match new categories.
            _state.update {
                val category = getSelectedCategory()
                val items = (
                    category?.items?.map { message ->
                        State.ListItem.Obrivio(message)
                    } ?: emptyList()
                    )
                it.copy(
                    categoryControllerItems = categories.map { c ->
                        CategoryControllerItem(
                            id = c.id,
                            title = c.shortName,
                            isSelected = c.id == it.selectedCategoryId
                        )
                    },
                    categoryTitle = category?.name.orEmpty(),
                    listItems = items
                )
            }
        }.launchIn(viewModelScope)
        // Any detail event ends the paging spinner that Event.Refresh turned on.
        obrivioStore.detailEvents.onEach {
            _state.update { it.copy(isLoadingVisible = false) }
        }.launchIn(viewModelScope)
        // Mirrors the contents store's loading flag, which Dismiss and Reload start through
        // updateAllServices.
        contentsStore.loading.onEach { isLoading ->
            _state.update { it.copy(isRefreshing = isLoading) }
        }.launchIn(viewModelScope)
        // Search events end the registration spinner shown by the register actions.
        obrivioStore.searchEvents.onEach {
            _state.update { it.copy(isRegisterLoadingVisible = false) }
        }.launchIn(viewModelScope)
        // Ends the registration spinner and opens the detail screen for the single message carried
        // by the action, at index 0. Nothing opens when no category is selected.
        obrivioStore.favoriteEvents.onEach { action ->
            _state.update { it.copy(isRegisterLoadingVisible = false) }
            getSelectedCategory()?.let {
                // Emitting in its own coroutine lets this collector continue without waiting for
                // an effect collector.
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            Effect.ShowObrivioDetail(
                                categoryId = it.id,
                                detailParameterList = listOf(
                                    ObrivioDetailParameter(
                                        messageBodyId = action.messageBodyId,
                                        serviceType = action.serviceType
                                    )
                                ),
                                initialIndex = 0,
                                projectPerformanceParameter = ProjectPerformanceParameter(
                                    "m3comapp_22_1",
                                    "category_${it.id.value}"
                                )
                            )
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
        // The event value is passed on as an error effect. The paging spinner is hidden only after
        // emit returns, that is, once collectors have taken the effect.
        obrivioStore.categoryEvents.onEach {
            _effects.emit(ConsumableEvent(Effect.Error(it)))
            _state.update { state ->
                state.copy(isLoadingVisible = false)
            }
        }.launchIn(viewModelScope)
        // Same pattern for reset events, but this one ends the registration spinner.
        obrivioStore.resetEvents.onEach {
            _effects.emit(ConsumableEvent(Effect.Error(it)))
            _state.update { state ->
                state.copy(isRegisterLoadingVisible = false)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Routes each UI event to a state change, a store action, an effect or a tracking log. Most
     * branches need a selected category and return silently without one.
     */
    override fun dispatch(event: Event) {
        when (event) {
            is Event.ClickCategoryControllerItem -> {
                selectCategory(event.categoryId)
                // The tracking label is built from the article-category value of the tapped id.
                obrivioEopLogger.sendSimple(
                    EopService.Obrivio,
                    EopAction.Tap,
                    TrackingKey.Obrivio,
                    "controller_mslkun_${event.categoryId.toArticleCategory().value()}"
                )
            }
            is Event.ClickMessage -> {
                val category = getSelectedCategory() ?: return
                val messageBodyId = event.message.messageBodyId
                val serviceType = event.message.serviceType
                // Only Message items can be opened in detail, so unregistered messages are left
                // out and indices refer to this filtered list.
                val detailParameterList = category.items.mapNotNull { item ->
                    when (item) {
                        is ObrivioListItem.Message -> ObrivioDetailParameter(
                            messageBodyId = item.messageBodyId,
                            serviceType = item.serviceType
                        )
                        is ObrivioListItem.UnregisteredMessage -> null
                    }
                }
                // Example: for items [Message A, Unregistered U, Message B], a click on B gives
                // the list [A, B] and index 1. indexOfFirst gives -1 if no entry matches.
                val initialIndex = detailParameterList.indexOfFirst {
                    it.serviceType == serviceType && it.messageBodyId == messageBodyId
                }
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            Effect.ShowObrivioDetail(
                                categoryId = category.id,
                                detailParameterList = detailParameterList,
                                initialIndex = initialIndex,
                                projectPerformanceParameter = ProjectPerformanceParameter(
                                    "m3comapp_22_1",
                                    "category_${category.id.value}"
                                )
                            )
                        )
                    )
                }
                // Logs the category together with the opened message's body id.
                obrivioEopLogger.sendCategoryTitle(
                    category.id,
                    event.message.messageBodyId
                )
            }
            is Event.ClickUnregisteredMessage -> {
                val category = getSelectedCategory() ?: return
                // Stays visible until a search, favorite or reset event clears it.
                _state.update { it.copy(isRegisterLoadingVisible = true) }
                obrivioActionCreator.registerMsl(event.message.clientId.value)
                obrivioEopLogger.sendCategoryTitle(
                    category.id,
                    null
                )
            }
            Event.Refresh -> {
                // Blocks overlapping page loads; the flag is cleared by detail events or category
                // events.
                if (state.value.isLoadingVisible) return
                val category = getSelectedCategory() ?: return
                // Paging needs the last message's id and sent date; if the last item is not a
                // Message, nothing is loaded.
                val last = category.items.lastOrNull() as? ObrivioListItem.Message ?: return
                // When the category has no more to read, nothing is requested and no spinner is
                // shown.
                if (category.readableMore) {
                    _state.update { it.copy(isLoadingVisible = true) }
                    obrivioActionCreator.loadAdditionalListItems(
                        categoryId = category.id,
                        messageBodyId = last.messageBodyId.value,
                        sentDate = last.sendTime
                    )
                }
            }
            // Shows the registration spinner, asks for every item to be registered, then logs the
            // tap.
            Event.ClickRegisterAll -> {
                _state.update { it.copy(isRegisterLoadingVisible = true) }
                obrivioActionCreator.registerAllMsl()
                obrivioEopLogger.sendSimple(EopService.Obrivio, EopAction.Tap, TrackingKey.Obrivio, "mslkun_register_all")
            }
            // Dismiss and Reload both refresh every service; the refresh indicator follows
            // contentsStore.loading.
            Event.Dismiss -> {
                contentsActionCreator.updateAllServices()
            }
            is Event.ScrollItem -> {
                // Stored under the currently selected id; the event is ignored when nothing is
                // selected.
                scrollPositions[state.value.selectedCategoryId ?: return] =
                    Pair(event.index, event.offset)
            }
            Event.Reload -> {
                contentsActionCreator.updateAllServices()
            }
        }
    }

    /**
     * Returns null when no id is selected or when the selected id is absent from the current
     * snapshot.
     */
    fun getSelectedCategory(): ObrivioCategory? {
        return categories.find { it.id == state.value.selectedCategoryId }
    }

    /**
     * A null id clears the title, list and register-all button. Any other id updates the
     * selection, list, title, controller flags and the saved scroll position.
     */
    fun selectCategory(id: ObrivioCategoryId?) {
        if (id == null) {
            _state.update { state ->
                state.copy(
                    selectedCategoryId = null,
                    categoryTitle = "",
                    listItems = emptyList(),
                    isRegisterAllVisible = false
                )
            }
        } else {
            // Must come first, because getSelectedCategory reads the selected id from state.
            _state.update { it.copy(selectedCategoryId = id) }
            val category = getSelectedCategory()
            val items = (
                category?.items?.map { message ->
                    State.ListItem.Obrivio(message)
                } ?: emptyList()
                )
            // Re-flags the existing controller items. A full rebuild from the categories happens
            // on the next itemsState emission.
            val controllerItems = _state.value.categoryControllerItems
                .map { it.copy(isSelected = it.id == id) }

            _state.update {
                it.copy(
                    categoryControllerItems = controllerItems,
                    categoryTitle = category?.name.orEmpty(),
                    listItems = items,
                    isRegisterAllVisible = id == ObrivioCategoryId.Unregistered,
                    listPosition = scrollPositions.getOrDefault(id, Pair(0, 0))
                )
            }
        }
    }

    /**
     * Logs a page view for the selected category on each resume, and skips it while nothing is
     * selected.
     */
    override fun onResume(owner: LifecycleOwner) {
        val category = getSelectedCategory() ?: return
        obrivioEopLogger.sendSimple(
            EopService.Obrivio,
            EopAction.PageView,
            TrackingKey.Obrivio,
            "mslkun_${category.id.toArticleCategory().value()}_top"
        )
    }
}
