package com.m3.app.android.feature.conference.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.conference.ConferenceActionCreator
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.android.domain.conference.model.ConferenceSearchResults
import com.m3.app.android.domain.conference.model.ConferenceSearchResults.ConferenceSearchResult
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ConferenceEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SearchViewModel(
    conferenceEopLogger: ConferenceEopLogger,
    conferenceStore: ConferenceStore,
    conferenceActionCreator: ConferenceActionCreator,
    contentsStore: ContentsStore,
    deepLinkStore: DeepLinkStore,
) : ViewModel() {

    sealed class Event {
        data class CommentList(val id: ConferenceTopicId) : Event()
        data class DeepLink(val appDeepLink: DeepLinkDestination) : Event()
        object Dismissed : Event()
    }

    data class State(
        val isLoadingVisible: Boolean = false,
        val isAdditionalLoadingVisible: Boolean = false,
        val query: String = "",
        val searchResultCount: Int? = null,
        val items: List<ConferenceSearchResult> = emptyList(),
    )

    private val eopLogger = conferenceEopLogger
    private val conferenceActionCreator = conferenceActionCreator

    /**
     * Set only from searchState; null until the first result of a search arrives.
     */
    private var currentResult: ConferenceSearchResults? = null

    val uiState = MutableStateFlow(State())
    /**
     * Events are wrapped in ConsumableEvent so a collector that resubscribes does not act on the
     * same event twice.
     */
    val events = MutableSharedFlow<ConsumableEvent<Event>>()

    /** 検索エラーの通知 */
    val errors = MutableSharedFlow<ConsumableEvent<AppException>>()

    init {
        // Any content click closes this screen.
        contentsStore.clickEvents.onEach {
            events.emit(ConsumableEvent(Event.Dismissed))
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            // 未処理のディープリンクのみ扱い、通知後に処理済みにする
            deepLinkStore.events.filter { !it.handled }
                .collect {
                    events.subscriptionCount.first { count -> count > 0 }
                    // Another screen may have taken the link while this one waited for a subscriber.
                    if (it.handled) return@collect
                    events.emit(ConsumableEvent(Event.DeepLink(it.content.appDeepLink)))
                    // The flag is set only after emit returns; a subscriber is awaited first, and emit
                    // on a MutableSharedFlow with no buffer then suspends until subscribers take it,
                    // so a link is not marked handled before it has been delivered.
                    it.handled = true
                }
        }

        // Null search states are skipped, so the UI keeps its previous query, count and items
        // until a real result arrives.
        conferenceStore.searchState.filterNotNull().onEach { result ->
            currentResult = result
            uiState.update {
                // 検索結果で状態を置き換え、ローディング表示を解除する
                it.copy(
                    isLoadingVisible = false,
                    isAdditionalLoadingVisible = false,
                    query = result.searchWords,
                    searchResultCount = result.totalHit,
                    items = result.topics,
                )
            }
        }.launchIn(viewModelScope)

        // Clears both spinners without touching items, for updates that carry no new result.
        conferenceStore.searchUpdated.onEach {
            uiState.update {
                it.copy(
                    isLoadingVisible = false,
                    isAdditionalLoadingVisible = false,
                )
            }
        }.launchIn(viewModelScope)

        // The error is emitted before the spinners are cleared; emit may suspend until collectors
        // are ready, so the loading state can stay visible meanwhile.
        conferenceStore.errorSearch.onEach {
            errors.emit(ConsumableEvent(it))

            uiState.update {
                it.copy(
                    isLoadingVisible = false,
                    isAdditionalLoadingVisible = false,
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Emitted in viewModelScope because emit suspends and this is called from UI code.
     */
    fun onClickItem(topicId: ConferenceTopicId) {
        viewModelScope.launch {
            events.emit(ConsumableEvent(Event.CommentList(topicId)))
        }
    }

    /** A new search: the results so far are dropped and the first page is asked for. */
    fun onQuerySubmitted(query: String) {
        currentResult = null
        uiState.update { it.copy(isLoadingVisible = true, query = query) }
        conferenceActionCreator.search(query, null)
    }

    /** The end of the list was reached: the next page of the shown search is asked for when there is one. */
    fun onTopicListScrolled() {
        val result = currentResult ?: return
        if (!result.hasNextPage || uiState.value.isAdditionalLoadingVisible || uiState.value.isLoadingVisible) return
        uiState.update { it.copy(isAdditionalLoadingVisible = true) }
        conferenceActionCreator.search(result.searchWords, result)
    }

    /** The screen is going away: the results are dropped from the store. */
    fun destroy() {
        conferenceActionCreator.clearSearchResult()
    }

    /** The search page's view, under the page key the older search screen (QaTopicSearchActivity_) logs it with. */
    fun sendPageView() {
        eopLogger.sendSimple(EopService.Conference, EopAction.PageView, TrackingKey.M3comapp_8_5Key, "conference_search")
    }
}
