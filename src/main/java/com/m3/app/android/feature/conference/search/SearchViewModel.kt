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
import com.m3.app.shared.feature.eop.NumericIdFormatter
import conferencesearch.ConferenceSearchResults
import conferencesearch.ConferenceSearchResults.ConferenceSearchResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SearchViewModel(
    conferenceEopLogger: NumericIdFormatter,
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
     * Set only from searchState; reading it before the first non-null result throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentResult: ConferenceSearchResults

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
                    events.emit(ConsumableEvent(Event.DeepLink(it.content.first)))
                    // The flag is set only after emit returns; emit on a MutableSharedFlow with no
                    // buffer suspends until subscribers take it, so a link is not marked handled
                    // before it has been delivered.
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
                    query = result.query,
                    searchResultCount = result.count,
                    items = result.items,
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
}
