/*
 * Runs a paged article detail screen. A state flow holds the article id list and the selected
 * position, and the arrow handlers move that position within bounds. Each selection is combined
 * with the pages loaded in the store to save a browsing-history entry for the article in view.
 * Content clicks, closing the screen and incoming deep links add events to a pending list, which
 * the screen reads from events and clears with removeEvent. Deep links are collected only after
 * the view model is added as a lifecycle observer and receives onCreate.
 */
package com.m3.app.android.feature.elravel.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elravel.ElraVelStore
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ElraVelDetailViewModel @AssistedInject constructor(
    browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    elraVelEopLogger: EopLogger,
    elraVelStore: ElraVelStore,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    @Assisted articleIdList: List<ElraVelArticleId>,
    @Assisted position: Int,
    @Assisted launcherId: LauncherId,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * This is the only copy of the selection. Position must be a valid index into itemIdList,
     * because the history flow indexes the list with it directly.
     */
    private val articleSelection: MutableStateFlow<ElraVelDetailUiState> =
        MutableStateFlow(
            ElraVelDetailUiState(
                itemIdList = articleIdList,
                position = position,
            ),
        )

    /**
     * Acts as a queue. Producers append to it with update, and each entry stays until removeEvent
     * takes it out, so an event lasts until the screen handles it.
     */
    private val pendingEvents: MutableStateFlow<List<ElraVelDetailEvent>> =
        MutableStateFlow(emptyList())

    val events: StateFlow<List<ElraVelDetailEvent>> = pendingEvents.asStateFlow()

    val uiState: StateFlow<ElraVelDetailUiState> = articleSelection.asStateFlow()

    init {
        // Records the currently shown article in the browsing history once its page is loaded.
        elraVelStore
            .pages
            .combine(articleSelection) { pages, selection ->
                val articleId = selection.itemIdList[selection.position].value
                // This gives null while the page for this id is not loaded, and filterNotNull
                // drops it. Once pages contains the id, the title and history pair goes on, and
                // distinctUntilChanged skips a pair equal to the last one.
                pages[ElraVelArticleId(articleId)]
                    ?.let { Pair(it.title, BrowsingHistoryService.ElraVelDetail(ElraVelArticleId(articleId))) }
            }
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { (title, history) ->
                browsingHistoryActionCreator.saveHistory(title, history)
            }
            .launchIn(viewModelScope)

        contentsStore
            .clickEvents
            .onEach {
                // update appends atomically, so a click that arrives at the same time as a deep
                // link or close event does not overwrite it.
                pendingEvents.update {
                    it + ElraVelDetailEvent.HrefClick()
                }
            }
            .launchIn(viewModelScope)

        // Runs once, when the view model is built, before any lifecycle callback.
        customizeAreaActionCreator.loadCustomizeAreas(
            from = "m3comapp_28_1",
            displaySites = listOf(CustomizeAreaDisplaySite.ElraVelDetail),
        )
        elraVelEopLogger.logLaunch(
            service = EopService.ElraVel,
            page = TrackingKey.ElraVelDetail,
            launcherId = launcherId,
        )
    }

    /** The next article (down), while there is one. */
    fun onClickArrowDown() {
        articleSelection.update {
            // With three ids, position 1 moves to 2, while position 2 stays because lastIndex is
            // 2. Returning the same state means the state flow emits nothing.
            if (it.position < it.itemIdList.lastIndex) it.copy(position = it.position + 1) else it
        }
    }

    /** The previous article (up), while there is one. */
    fun onClickArrowUp() {
        articleSelection.update {
            // Position 0 is left as it is, so the first article stays selected.
            if (it.position > 0) it.copy(position = it.position - 1) else it
        }
    }

    /** Closing the screen goes out as the same event as leaving it for a home tab. */
    fun onClickClose() {
        pendingEvents.update { it + ElraVelDetailEvent.HrefClick() }
    }

    fun removeEvent(event: ElraVelDetailEvent) {
        pendingEvents.update {
            // Events are matched by label, not by identity, so every pending event with that label
            // is removed at once, including any duplicates.
            it.filterNot { pendingEvent -> pendingEvent.label == event.label }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            // Collection runs while the owner is at least STARTED. It is cancelled when the owner
            // drops below that and restarts on the next start.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deepLinkStore.events.collect { appEvent ->
                    if (!appEvent.handled) {
                        val destination = appEvent.content.appDeepLink
                        pendingEvents.update {
                            it + ElraVelDetailEvent.DeepLink(destination)
                        }
                        // Setting handled stops this check from queuing the event again, for
                        // example when collection restarts and the same event is seen.
                        appEvent.handled = true
                    }
                }
            }
        }
    }

    /**
     * The caller supplies the ids, the start position and the launcher id through this factory.
     * The other constructor arguments come from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            articleIdList: List<ElraVelArticleId>,
            position: Int,
            launcherId: LauncherId,
        ): ElraVelDetailViewModel
    }
}
