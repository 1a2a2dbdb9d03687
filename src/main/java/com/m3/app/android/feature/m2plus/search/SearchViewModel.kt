/*
 * Keeps the search screen state. The typed query and two loading flags are local flows, combined
 * with the store's search result into uiState. Search taps and the last item appearing ask
 * M2PlusActionCreator for a page. The store's update and error flows clear both flags, and errors
 * and result clicks are queued in items as events the screen removes once handled. On destroy the
 * stored result is cleared, and on resume a page view is logged.
 */
package com.m3.app.android.feature.m2plus.search

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.m2plus.M2PlusActionCreator
import com.m3.app.android.domain.m2plus.M2PlusStore
import com.m3.app.shared.feature.eop.sendSimple
import m2plusmodel.SearchFilter
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.seconds
import app.tracking.keys.TrackingKey

internal class SearchViewModel(
    private val m2PlusEopLogger: EopLogger,
    private val m2PlusActionCreator: M2PlusActionCreator,
    m2PlusStore: M2PlusStore,
) : ViewModel(), DefaultLifecycleObserver {
    private val query = MutableStateFlow("")
    private val isLoading = MutableStateFlow(false)
    private val isLoadingMore = MutableStateFlow(false)

    /**
     * Until all four sources have emitted, the empty initial state is shown. Upstream keeps
     * running for 2 seconds after the last collector leaves, so short gaps keep it alive.
     */
    val uiState =
        combine(query, isLoading, isLoadingMore, m2PlusStore.searchResult) { q, i, j, k ->
            SearchUiState(
                query = q,
                isLoadingVisible = i,
                isAdditionalLoadingVisible = j,
                result = k
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2.seconds),
            initialValue = SearchUiState(
                query = "",
                isLoadingVisible = false,
                isAdditionalLoadingVisible = false,
                result = null
            )
        )

    /**
     * Queued one-off events for the screen, which stay until removeItem drops them.
     */
    val items = MutableStateFlow<List<SearchEvent>>(emptyList())

    init {
        m2PlusStore.searchUpdated.onEach {
            isLoading.value = false
            isLoadingMore.value = false
        }.launchIn(viewModelScope)

        m2PlusStore.searchErrors.onEach {
            isLoading.value = false
            isLoadingMore.value = false
            // Errors are appended, so several can wait in order.
            items.update { events -> events + SearchEvent.ShowError(it) }
        }.launchIn(viewModelScope)
    }

    fun removeItem(event: SearchEvent) {
        // Removal goes by label, so every queued event sharing that label is dropped, not just
        // this one.
        items.update { events -> events.filterNot { it.label == event.label } }
    }

    fun onChangeQuery(query: String) {
        this.query.value = query
    }

    /** Searches the first page for the query; a blank query searches nothing. */
    fun onClickSearch() {
        val query = query.value
        if (query.isBlank()) return
        isLoading.value = true
        // Pages start at 1, and isLoading stays true until the store reports an update or an
        // error.
        m2PlusActionCreator.search(1, query)
    }

    /** Loads the next page of the shown result while it has more and no page is loading. */
    fun onAppearLastItem() {
        // Reads the cached combined state, so a null result means nothing is loaded.
        val result = uiState.value.result ?: return
        if (!result.hasMore || isLoadingMore.value) return
        isLoadingMore.value = true
        // Paging uses the result's own query, not the edited text. For example, page 2 with more
        // results asks for page 3 of the same search.
        m2PlusActionCreator.search(result.page + 1, result.query)
    }

    /** A book's page is opened outside the app. */
    fun onClickSearchResultItem(item: SearchFilter.Item) {
        items.update { events -> events + SearchEvent.NavigateToExternalBrowser(item.url) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        m2PlusActionCreator.clearSearchResult()
        super.onDestroy(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        m2PlusEopLogger.sendSimple(EopService.M2Plus, EopAction.PageView, TrackingKey.PageView, "m2plus_search")
    }
}
