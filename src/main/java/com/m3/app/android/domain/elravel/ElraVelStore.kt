package com.m3.app.android.domain.elravel

import events.EventBus

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import elravel.model.ElraVelDetailItem

// ElraVelStore: Store class for elravel page.
class ElraVelStore(
    coroutineScope: CoroutineScope,
    private val elraVelRepository: ElraVelRepository,
    eventBus: EventBus
) {

    private val _categories = MutableStateFlow<List<ElraVelCategory>>(emptyList())
    private val _pageEvents = MutableSharedFlow<Unit>()
    private val _pages = MutableStateFlow<Map<ElraVelArticleId, ElraVelDetailItem>>(emptyMap())
    private val _categoryEvents = MutableSharedFlow<AppException>()
    private val _articleEvents = MutableSharedFlow<AppException>()

    init {
        coroutineScope.launch { fetchInitialCategories() }
        eventBus.subscribe<AuthEvent>(coroutineScope) { onAuthEvent(it) }
        eventBus.subscribe<ElraVelAction.UpdateAllCategories>(coroutineScope) { onUpdateAllCategories(it) }
        eventBus.subscribe<ElraVelAction.AddAdditionalListItems>(coroutineScope) { onAddAdditionalListItems(it) }
        eventBus.subscribe<ElraVelAction.UpdateDetailItem>(coroutineScope) { onUpdateDetailItem(it) }
        eventBus.subscribe<ElraVelAction.ErrorOccurredOnList>(coroutineScope) { onErrorOccurredOnList(it) }
        eventBus.subscribe<ElraVelAction.ErrorOccurredOnDetail>(coroutineScope) { onErrorOccurredOnDetail(it) }
    }

    /**
     * When the repository returns null nothing is changed and the categories stay empty.
     */
    private suspend fun fetchInitialCategories() =
        elraVelRepository.fetchCategories()?.let { categories -> _categories.value = categories }

    private suspend fun clearCategories() {
        // Both the saved and the in-memory categories are emptied on logout so the next session
        // does not start with the previous user's lists.
        elraVelRepository.saveCategories(emptyList())
        _categories.value = emptyList()
    }

    // event handlers
    private suspend fun onAuthEvent(action: AuthEvent) =
        when (action) {
            is AuthEvent.LogoutEvent.LogoutComplete -> clearCategories()
            else -> Unit
        }
    // actions
    private suspend fun onUpdateAllCategories(action: ElraVelAction.UpdateAllCategories) {
        // Signals that a page request has finished before the new categories are published, the
        // same signal sent after a list error.
        _pageEvents.emit(Unit)
        _categories.value = action.categories
        // Saved after publishing, so observers see the update even if saving is slow.
        elraVelRepository.saveCategories(action.categories)
    }
    private suspend fun onAddAdditionalListItems(action: ElraVelAction.AddAdditionalListItems) {
        _pageEvents.emit(Unit)
        val categories = _categories.value.map { category ->
            if (category.id == action.categoryId && category.nextPageNum == action.page) {
                category.copy(
                    items = category.items + action.items.items,
                    nextPageNum = category.nextPageNum + 1,
                    readableMore = action.items.readableMore
                )
            } else {
                category
            }
        }
        _categories.value = categories
        elraVelRepository.saveCategories(categories)
    }
    private fun onUpdateDetailItem(action: ElraVelAction.UpdateDetailItem) {
        // A new map is built instead of changing the current one, so the state flow sees a changed
        // value; an existing entry for the same article is replaced.
        _pages.value = _pages.value.toMutableMap().apply { this[action.articleId] = action.item }.toMap()
    }
    private suspend fun onErrorOccurredOnList(action: ElraVelAction.ErrorOccurredOnList) {
        _pageEvents.emit(Unit)
        _categoryEvents.emit(action.error)
    }
    private suspend fun onErrorOccurredOnDetail(action: ElraVelAction.ErrorOccurredOnDetail) {
        _articleEvents.emit(action.error)
    }
}
