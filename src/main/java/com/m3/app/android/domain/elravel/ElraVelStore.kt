/*
 * Keeps the category lists and a cache of detail items in state flows, fed by actions and auth
 * events received from the dispatcher. On construction it loads saved categories from the
 * repository and starts one collector per action type; each handler replaces the whole state value
 * rather than mutating it. List changes are written back through the repository, while detail
 * items stay in memory only. Errors and page-finished signals go out on shared flows that keep no
 * replay, so only current subscribers receive them.
 */
package com.m3.app.android.domain.elravel

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import elravel.model.ElraVelDetailItem

// ElraVelStore: Store class for elravel page. Collectors run on GlobalScope and are never
// cancelled, so they last as long as the process.
@OptIn(DelicateCoroutinesApi::class)
class ElraVelStore(
    dispatcher: Dispatcher,
    private val elraVelRepository: ElraVelRepository,
) {

    private val _categories = MutableStateFlow<List<ElraVelCategory>>(emptyList())
    private val _pageEvents = MutableSharedFlow<Unit>()
    private val _pages = MutableStateFlow<Map<ElraVelArticleId, ElraVelDetailItem>>(emptyMap())
    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the error, and
     * an error emitted with no subscriber is dropped.
     */
    private val _categoryEvents = MutableSharedFlow<AppException>()
    private val _articleEvents = MutableSharedFlow<AppException>()

    /** カテゴリ */
    val categories: StateFlow<List<ElraVelCategory>> = _categories.asStateFlow()

    /** Emitted when a page request has finished, successfully or with a list error. */
    val pageEvents: SharedFlow<Unit> = _pageEvents.asSharedFlow()

    /** ページキャッシュ */
    val pages: StateFlow<Map<ElraVelArticleId, ElraVelDetailItem>> = _pages.asStateFlow()

    /** 一覧画面エラーイベント */
    val categoryEvents: SharedFlow<AppException> = _categoryEvents.asSharedFlow()

    /** 詳細画面エラーイベント */
    val articleEvents: SharedFlow<AppException> = _articleEvents.asSharedFlow()

    init {
        val coroutineScope = GlobalScope
        coroutineScope.launch { fetchInitialCategories() }
        // Each observe call gets its own collector, so handlers for different action types may run
        // concurrently, while actions of one type are handled one at a time.
        dispatcher.observe(AuthEvent::class).onEach { onAuthEvent(it) }.launchIn(coroutineScope)
        dispatcher.observe(ElraVelAction.UpdateAllCategories::class).onEach { onUpdateAllCategories(it) }.launchIn(coroutineScope)
        dispatcher.observe(ElraVelAction.AddAdditionalListItems::class).onEach { onAddAdditionalListItems(it) }.launchIn(coroutineScope)
        dispatcher.observe(ElraVelAction.UpdateDetailItem::class).onEach { onUpdateDetailItem(it) }.launchIn(coroutineScope)
        dispatcher.observe(ElraVelAction.ErrorOccurredOnList::class).onEach { onErrorOccurredOnList(it) }.launchIn(coroutineScope)
        dispatcher.observe(ElraVelAction.ErrorOccurredOnDetail::class).onEach { onErrorOccurredOnDetail(it) }.launchIn(coroutineScope)
    }

    /**
     * A null result from the repository leaves the current value, initially an empty list,
     * untouched.
     */
    private suspend fun fetchInitialCategories() =
        elraVelRepository.fetchCategories()?.let { categories -> _categories.value = categories }

    private suspend fun clearCategories() {
        // The saved and in-memory categories and every cached page are emptied on logout so the
        // next session does not start with the previous user's lists.
        elraVelRepository.clearCategories()
        _categories.value = emptyList()
        _pages.value = emptyMap()
    }

    // event handlers
    private suspend fun onAuthEvent(action: AuthEvent) =
        when (action) {
            is AuthEvent.LogoutEvent.LogoutComplete -> clearCategories()
            else -> Unit
        }
    // actions
    private suspend fun onUpdateAllCategories(action: ElraVelAction.UpdateAllCategories) {
        _pageEvents.emit(Unit)
        _categories.value = action.categories
        elraVelRepository.saveCategories(action.categories)
    }
    private suspend fun onAddAdditionalListItems(action: ElraVelAction.AddAdditionalListItems) {
        _pageEvents.emit(Unit)
        // Worked example: a category with nextPageNum 2 receives page 2, gets the new items
        // appended and nextPageNum 3; a repeated page 2 action then matches nothing, so items are
        // not added twice. Other categories pass through unchanged.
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
        // The full updated list is persisted, not just the changed category.
        elraVelRepository.saveCategories(categories)
    }
    private fun onUpdateDetailItem(action: ElraVelAction.UpdateDetailItem) {
        // Copied into a new map so the StateFlow value is replaced rather than mutated in place;
        // this cache is never saved to the repository.
        _pages.value = _pages.value.toMutableMap().apply { this[action.articleId] = action.item }.toMap()
    }
    private suspend fun onErrorOccurredOnList(action: ElraVelAction.ErrorOccurredOnList) {
        // A list error also ends a page request, so pageEvents fires here as in the two list
        // update handlers.
        _pageEvents.emit(Unit)
        _categoryEvents.emit(action.error)
    }
    private suspend fun onErrorOccurredOnDetail(action: ElraVelAction.ErrorOccurredOnDetail) {
        _articleEvents.emit(action.error)
    }
}
