/*
 * Keeps a community search screen's state in step with the community store and turns outside
 * signals into one-shot UI events. Every collector is started in init inside viewModelScope, so
 * all of them run until the ViewModel is cleared. New search results replace the query, count and
 * items. Results, completion and errors each hide both loading indicators. Content clicks,
 * unconsumed deep links and item taps all go out on uiEvents, while store errors go out on errors.
 */
package com.m3.app.android.feature.community.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.android.util.collectEvent
import com.m3.app.shared.feature.eop.CommunityEopLogger
import app.community.ui.CommunitySearchResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchViewModel(
    val communityEopLogger: CommunityEopLogger,
    communityStore: CommunityStore,
    val communityActionCreator: CommunityActionCreator,
    contentsStore: ContentsStore,
    deepLinkStore: DeepLinkStore,
) : ViewModel() {
    val state = MutableStateFlow(State())

    /**
     * Created with no replay and no buffer, so an event emitted while nothing is collecting is not
     * kept for later subscribers.
     */
    val uiEvents = MutableSharedFlow<ConsumableEvent<UiEvent>>()

    val errors = MutableSharedFlow<ConsumableEvent<AppException>>()

    /**
     * Holds the latest non-null store result, assigned just before the same result is copied into
     * state.
     */
    var searchResult: CommunitySearchResult? = null

    init {
        contentsStore.clickEvents.onEach {
            // clickEventsが来たらUiEvent.DismissEventを流す
            uiEvents.emit(ConsumableEvent((UiEvent.DismissEvent)))
        }.launchIn(viewModelScope)

        viewModelScope.launch {
            // 未消費のディープリンクだけを画面側へ流し、流した後に消費済みにする
            deepLinkStore.events.collectEvent { (destination, _) ->
                uiEvents.emit(
                    ConsumableEvent(
                        UiEvent.DeepLink(destination)
                    )
                )
            }
        }

        // filterNotNull means a null from the store leaves the last shown results in place instead
        // of clearing them.
        communityStore.searchResult.filterNotNull().onEach {
            searchResult = it
            // update copies the current State, so fields not listed here, such as any other flags,
            // keep their values.
            state.update { state ->
                state.copy(
                    isLoadingVisible = false,
                    isAdditionalLoadingVisible = false,
                    query = it.query,
                    searchResultCount = it.totalCount,
                    items = it.items,
                )
            }
        }.launchIn(viewModelScope)

        // Completion only hides the indicators and leaves query, count and items as they are.
        communityStore.searchCompleted.onEach {
            state.update { state ->
                state.copy(
                    isLoadingVisible = false,
                    isAdditionalLoadingVisible = false,
                )
            }
        }.launchIn(viewModelScope)

        // The error is emitted before the indicators are hidden, so the state change waits until
        // that emit returns.
        communityStore.errors.onEach {
            errors.emit(ConsumableEvent(it))
            state.update { state ->
                state.copy(
                    isLoadingVisible = false,
                    isAdditionalLoadingVisible = false,
                )
            }
        }.launchIn(viewModelScope)
    }

    fun onClickItem(topicId: CommunityTopicId) {
        // emit suspends, so a coroutine is needed to call it from this plain function.
        viewModelScope.launch {
            uiEvents.emit(ConsumableEvent(UiEvent.CommentList(topicId)))
        }
    }

    /**
     * searchResultCount stays null until the first search result arrives.
     */
    data class State(
        val isLoadingVisible: Boolean = false,
        val isAdditionalLoadingVisible: Boolean = false,
        val query: String = "",
        val searchResultCount: Long? = null,
        val items: List<CommunitySearchResult.Item> = emptyList()
    )

    sealed class UiEvent {
        data class CommentList(val id: CommunityTopicId) : UiEvent()

        data class DeepLink(val appDeepLink: DeepLinkDestination) : UiEvent()

        object DismissEvent : UiEvent()
    }
}
