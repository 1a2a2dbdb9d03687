/*
 * Backs a paged detail screen over a list of item and category id pairs, holding the shown page
 * index in a StateFlow. At creation, init records a browsing-history entry each time the current
 * page's detail is available, finishes the screen on any contents click, requests banner and
 * customize-area content, and logs the launch. onCreate must be called with the view's lifecycle
 * for pending deep links to reach the view. The arrow methods move the index within bounds, which
 * makes the history flow look up the new page.
 */
package com.m3.app.android.feature.braviro.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.braviro.BraviRoStore
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopCampaignFeature
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

@HiltViewModel(
    assistedFactory = BraviRoDetailViewModel.ViewModelFactory::class,
)
class BraviRoDetailViewModel @AssistedInject constructor(
    browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val braviRoEopLogger: EopCampaignFeature,
    braviRoStore: BraviRoStore,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    @Assisted itemIdList: List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>,
    @Assisted position: Int,
    @Assisted launcherId: LauncherId,
) : ViewModel() {
    @AssistedFactory
    interface ViewModelFactory {
        fun create(
            itemIdList: List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>,
            position: Int,
            launcherId: LauncherId,
        ): BraviRoDetailViewModel
    }

    data class State(
        val itemIdList: List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>,
        val position: Int,
    )

    sealed class ViewEvent {
        data object Finish : ViewEvent()
        data class DeepLink(val appDeepLink: DeepLinkDestination) : ViewEvent()
    }

    /**
     * The position must index into itemIdList, because init reads itemIdList at this position and
     * an empty list or out-of-range value would throw.
     */
    val state = MutableStateFlow(State(itemIdList, position) )
    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is lost.
     */
    val events = MutableSharedFlow<ConsumableEvent<ViewEvent>>()

    // Forwards deep links that were not handled yet while the lifecycle is active.
    fun onCreate(lifecycle: Lifecycle) {
        // Each call starts another collector that lives until the ViewModel is cleared;
        // flowWithLifecycle stops collecting while the lifecycle is below STARTED and resumes
        // afterwards.
        viewModelScope.launch {
            deepLinkStore.events
                .flowWithLifecycle(lifecycle)
                .collect { event ->
                    if (!event.handled) {
                        // Only the destination of the dispatch is forwarded to the view.
                        val destination = event.content.appDeepLink
                        events.emit(ConsumableEvent(ViewEvent.DeepLink(destination)))
                        // Setting the flag after emitting makes later collectors of the same store
                        // event skip it.
                        event.handled = true
                    }
                }
        }
    }

    init {
        // Recomputes when either the details map or the state changes, using the constructor's
        // itemIdList; it yields null until the detail for the page's id is loaded, e.g. position 2
        // looks up the first id of itemIdList[2].
        val detail = braviRoStore.details.combine(state) { map, state ->
            itemIdList[state.position].let { (id, _) ->
                map[id]?.let { it.title to BrowsingHistoryService.BraviRoDetail(id) }
            }
        }

        // A map update for other items produces an equal title and service pair, which
        // distinctUntilChanged drops so one page is saved once per visit.
        detail.filterNotNull()
            .distinctUntilChanged()
            .onEach { (title, service) ->
                browsingHistoryActionCreator.saveHistory(title, service)
            }
            .launchIn(viewModelScope)

        // Every click event from the contents store closes this screen.
        contentsStore.clickEvents.onEach {
            events.emit(ConsumableEvent(ViewEvent.Finish))
        }.launchIn(viewModelScope)

        // Both loads use the same key and the BraviRoDetail display site.
        customizeAreaActionCreator.apply {
            loadMtBanners("m3comapp_6_1", listOf(MtBannerDisplaySite.BraviRoDetail))
            loadCustomizeAreas("m3comapp_6_1", listOf(CustomizeAreaDisplaySite.BraviRoDetail))
        }

        braviRoEopLogger.logLaunch(EopService.BraviRo, TrackingKey.M3comapp_6_1Key, launcherId)
    }

    /** Moves to the previous page; the first page stays. */
    fun onArrowUp() {
        // At position 0 the state is returned unchanged, so no new value is emitted; position 3
        // becomes 2.
        state.update { if (it.position > 0) it.copy(position = it.position - 1) else it }
    }

    /** Moves to the next page; the last page stays. */
    fun onArrowDown() {
        // With five items, position 4 stays at 4, and an empty list never moves because the limit
        // is -1.
        state.update { if (it.position < it.itemIdList.size - 1) it.copy(position = it.position + 1) else it }
    }
}
