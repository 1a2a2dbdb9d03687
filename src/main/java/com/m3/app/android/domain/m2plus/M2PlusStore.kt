/*
 * Keeps the category list and the search result as state flows and changes them only in response
 * to dispatcher messages. On construction it loads stored categories. It then collects
 * M2PlusAction in GlobalScope to replace and persist categories, merge search pages, clear the
 * search or route errors. A second collector resets both states when logout completes. The Unit
 * events only say that an action was handled, so listeners read the matching state flow for data.
 */
package com.m3.app.android.domain.m2plus


import com.m3.app.android.domain.m2plus.model.M2PlusCategory
import m2plusmodel.SearchFilter
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class M2PlusStore(
    dispatcher: Dispatcher,
    private val m2PlusRepository: M2PlusRepository,
) {

    // ----------------------------------------------------- ステート変更

    // カテゴリ一覧
    val categories = MutableStateFlow(emptyList<M2PlusCategory>())
    // カテゴリが更新されたことを伝えるイベント
    val categoriesUpdated = MutableSharedFlow<Unit>()
    // 検索結果
    val searchResult = MutableStateFlow<SearchFilter?>(null)
    // 検索結果が更新されたことを伝えるイベント
    val searchUpdated = MutableSharedFlow<Unit>()

    // エラー出力
    val listErrors = MutableSharedFlow<AppException>()
    /**
     * None of these shared flows replays, so a value emitted while nothing collects is lost. With
     * collectors present, emit waits until each one has taken the value.
     */
    val searchErrors = MutableSharedFlow<AppException>()

    init {
        val scope = GlobalScope
        // 初期データをロード
        scope.launch {
            // A null result keeps the initial empty list.
            m2PlusRepository.loadCategories()?.also {
                categories.value = it
            }
        }
        // Action をキャッチ
        dispatcher.observe<M2PlusAction>().onEach { action ->
            when (action) {
                is M2PlusAction.CategoriesLoadedAction -> {
                    // Fires after categories.value changes, so listeners reading on the event see
                    // the new list.
                    categories.value = action.categories
                    categoriesUpdated.emit(Unit)
                    // The save runs only after the emit above has been taken by every collector.
                    m2PlusRepository.saveCategories(action.categories)
                }
                is M2PlusAction.SearchResultAction -> {
                    // For example, with old page 2 and query "a", a new page 3 for "a" gets its
                    // items appended. A new page 1 replaces the result outright. Any other page,
                    // such as a different query at page 2, keeps old, and a null old stays null.
                    searchResult.update { old ->
                        if (
                            old != null
                            && old.page + 1 == action.filter.page
                            && old.query == action.filter.query
                        ) {
                            // 次のページなら既存の結果に追加
                            SearchFilter(
                                page = action.filter.page,
                                query = old.query,
                                hasMore = action.filter.hasMore,
                                items = old.items + action.filter.items
                            )
                        } else if (action.filter.page == 1) {
                            action.filter
                        } else {
                            old
                        }
                    }
                    // This is emitted even when the page was ignored and the state did not change.
                    searchUpdated.emit(Unit)
                }
                M2PlusAction.ClearSearchAction -> {
                    searchResult.value = null
                }
                is M2PlusAction.ErrorAction -> {
                    when (action.location) {
                        M2PlusAction.ErrorLocation.List -> {
                            // The list event also fires on failure, with categories unchanged, so
                            // listeners waiting on it are released.
                            categoriesUpdated.emit(Unit)
                            listErrors.emit(action.exception)
                        }
                        M2PlusAction.ErrorLocation.Search -> {
                            searchErrors.emit(action.exception)
                        }
                    }
                }
            }
        }.launchIn(scope)
        // The cache is cleared before the state is reset, and no update events are emitted here.
        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>().onEach {
            m2PlusRepository.clearCache()
            categories.value = emptyList()
            searchResult.value = null
        }.launchIn(scope)
    }
}
