/*
 * Drives a pager of writer detail pages. It keeps the writer id list and the current page index in
 * a state flow, and moves that index when the up and down arrows are pressed. One-shot effects
 * such as Finish and DeepLink go out on a shared flow, each wrapped in ConsumableEvent. Setup in
 * init syncs cookies, saves browsing history for the shown writer, closes the screen when content
 * is clicked, loads customize areas and logs the launch. Deep links are forwarded only after the
 * view model is registered as a lifecycle observer, so that onCreate runs.
 */
package com.m3.app.android.feature.elvarex.writer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ElvaRexEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.session.PersistentCookieManager
import app.tracking.keys.TrackingKey

/**
 * The three assisted parameters are supplied by Factory.create; the remaining ones come from
 * injection.
 */
class ElvaRexWriterDetailViewModel @AssistedInject constructor(
    browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val elvaRexEopLogger: ElvaRexEopLogger,
    elvaRexStore: ElvaRexStore,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    persistCookieManager: PersistentCookieManager,
    @Assisted writerIdList: List<ElvaRexWriterId>,
    @Assisted currentPage: Int,
    @Assisted launcherId: LauncherId,
) : ViewModel(),
    EventStore<ElvaRexWriterDetailViewModel.UiEvent, ElvaRexWriterDetailViewModel.UiEffect, ElvaRexWriterDetailViewModel.State>,
    DefaultLifecycleObserver {

    /**
     * The initial currentPage must be a valid index into a non-empty writerIdList, because the
     * history pipeline in init indexes the list directly.
     */
    data class State(val writerIdList: List<ElvaRexWriterId>, val currentPage: Int)

    sealed class UiEvent {
        data object ClickClose : UiEvent()
        data object ClickArrowUp : UiEvent()
        data object ClickArrowDown : UiEvent()
    }

    sealed class UiEffect {
        data object Finish : UiEffect()
        data object FinishAll : UiEffect()
        data class DeepLink(val appDeepLink: DeepLinkDestination) : UiEffect()
    }

    @AssistedFactory
    interface Factory {
        fun create(
            writerIdList: List<ElvaRexWriterId>,
            currentPage: Int,
            launcherId: LauncherId,
        ): ElvaRexWriterDetailViewModel
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(
        State(writerIdList = writerIdList, currentPage = currentPage)
    )
    override val state: StateFlow<State>
        get() = _state

    /**
     * With no replay or buffer, an effect emitted while nothing collects effects is lost rather
     * than queued.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<UiEffect>>()
    override val effects: Flow<ConsumableEvent<UiEffect>>
        get() = _effects

    init {
        persistCookieManager.syncCookies()

        // 表示中のライターを閲覧履歴に登録する
        elvaRexStore.writerMap
            .combine(state) { writerMap, state ->
                val pickupWriterIdValue = state.writerIdList[state.currentPage].value
                // The lookup key is rebuilt from the raw id value, so it matches map keys by
                // equality.
                val pickUpWriter = writerMap[ElvaRexWriterId(pickupWriterIdValue)]
                    ?: return@combine null
                Pair(
                    pickUpWriter.writer.name, BrowsingHistoryService.ElvaRexWriterDetail(
                        id = ElvaRexWriterId(pickupWriterIdValue)
                    )
                )
            }
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { (pageName, deepLinkPayload) ->
                browsingHistoryActionCreator.saveHistory(pageName, deepLinkPayload)
            }
            .launchIn(viewModelScope)

        // コンテンツストアからイベントが流れてきたら画面を閉じる
        contentsStore.clickEvents
            .onEach {
                // Any content click event closes this screen, whatever the event carries.
                _effects.emit(
                    ConsumableEvent(UiEffect.Finish)
                )
            }
            .launchIn(viewModelScope)

        // Requests customize areas for the ElvaRexDetail display site only.
        customizeAreaActionCreator.loadCustomizeAreas(
            from = "m3comapp_23_1",
            displaySites = listOf(
                CustomizeAreaDisplaySite.ElvaRexDetail,
            ),
        )

        // The launch is logged once per view model.
        elvaRexEopLogger.logLaunch(service = EopService.ElvaRex, TrackingKey.ElvaRexWriterDetail, launcherId)
    }

    override fun dispatch(event: UiEvent) {
        when (event) {
            UiEvent.ClickArrowDown -> {
                // Steps forward but stops at the last index. With 3 writers, page 0 becomes 1, and
                // page 2 stays 2.
                val nextPage = _state.value.currentPage +
                    if (_state.value.currentPage < _state.value.writerIdList.size - 1) 1 else 0
                _state.update {
                    it.copy(currentPage = nextPage)
                }
                // The tap is logged even when the page did not change.
                elvaRexEopLogger.sendSimple(EopService.ElvaRex, EopAction.Tap, TrackingKey.ElvaRexWriterDetail, "arrow_down")
            }
            UiEvent.ClickArrowUp -> {
                // Steps back but stops at 0. Page 2 becomes 1, and page 0 stays 0.
                val previousPage = _state.value.currentPage -
                    if (_state.value.currentPage > 0) 1 else 0
                _state.update {
                    it.copy(currentPage = previousPage)
                }
                elvaRexEopLogger.sendSimple(EopService.ElvaRex, EopAction.Tap, TrackingKey.ElvaRexWriterDetail, "arrow_up")
            }
            UiEvent.ClickClose -> {
                // emit is a suspend function, so it needs a coroutine; viewModelScope cancels the
                // coroutine if the view model is cleared first.
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(UiEffect.Finish)
                    )
                }
            }
        }
    }

    /**
     * Collection runs in the owner's lifecycleScope. flowWithLifecycle pauses it below the STARTED
     * state, so deep links reach this screen only while it is visible.
     */
    override fun onCreate(owner: LifecycleOwner) {
        /**
         * グローバルの[DeepLinkStore]を購読し、DeepLink遷移をこの画面にのみ適用する
         */
        owner.lifecycleScope.launch {
            // Events already marked handled are skipped, so each one is turned into a DeepLink
            // effect only once.
            deepLinkStore.events
                .flowWithLifecycle(owner.lifecycle)
                .filter { !it.handled }
                .collect { event ->
                    _effects.emit(
                        ConsumableEvent(UiEffect.DeepLink(event.content.appDeepLink))
                    )
                    // The flag is set only after emit returns. Any later collection that checks
                    // handled will ignore this event.
                    event.handled = true
                }
        }
    }
}
