/*
 * Backs a detail screen whose item comes from a shared store rather than from a direct call. At
 * construction it subscribes to the store's item flow, issues one load request chosen by the
 * assisted parameter, and logs the launch. Each arriving item is put into state with a rewritten
 * URL and a calendar flag, and is saved to browsing history. Resume signals, tap events and
 * unhandled deep-link events become page-view logs, tap logs and one-shot effects. The hosting
 * lifecycle owner must register this object as an observer, because onCreate and onResume drive
 * the deep-link forwarding and the page-view logging.
 */
package com.m3.app.feature.telvanor.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.telvanor.TelvanorActionCreator
import com.m3.app.android.domain.telvanor.TelvanorStore
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.TelvanorEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import app.domain.Clock
import app.performance.addPerformanceParams
import app.tracking.keys.TrackingKey
import app.util.convert.toAndroidUri
import app.util.convert.toJavaUri
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel(assistedFactory = TelvanorDetailViewModel.Factory::class)
class TelvanorDetailViewModel @AssistedInject constructor(
    browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val telvanorEopLogger: TelvanorEopLogger,
    private val bottomNavigationActionCreator: BottomNavigationActionCreator,
    telvanorActionCreator: TelvanorActionCreator,
    telvanorStore: TelvanorStore,
    private val clock: Clock,
    private val deepLinkStore: DeepLinkStore,
    @Assisted private val detailParameter: TelvanorDetailParameter,
    @Assisted parameter: ProjectPerformanceParameter,
    @Assisted launcherId: LauncherId,
) : EventStore<TelvanorDetailViewModel.UiEvent, TelvanorDetailViewModel.Effect, TelvanorDetailViewModel.State>, ViewModel(), DefaultLifecycleObserver {

    /**
     * Callers pass the screen's detail parameter, the performance parameter added to the item URL
     * and the id recorded by the launch log.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            detailParameter: TelvanorDetailParameter,
            parameter: ProjectPerformanceParameter,
            launcherId: LauncherId
        ): TelvanorDetailViewModel
    }

    /**
     * The default state shows the loading indicator with no item, and it stays that way until the
     * store delivers the first item.
     */
    data class State(
        // アイテム
        val item: TelvanorDetailItem? = null,
        // カレンダー登録ボタンを表示するか
        val isCalendarRegistrationVisible: Boolean = false,
        // ローディングを表示するか
        val isLoadingVisible: Boolean = true,
    )

    /**
     * Effects are one-shot actions for the screen and are wrapped in ConsumableEvent, so a
     * collector can tell whether one has already been acted on.
     */
    sealed class Effect {
        data class RegisterCalendar(val item: TelvanorDetailItem) : Effect()
        data class DeepLink(val appDeepLink: DeepLinkDestination) : Effect()
    }

    /**
     * WebViewPageLoadingFinished is matched by equality and CalendarTap by an is check, and either
     * form works for a singleton.
     */
    sealed class UiEvent {
        data object WebViewPageLoadingFinished : UiEvent()
        object CalendarTap : UiEvent()
    }

    /**
     * Only the item collector in init and its copy calls change this state.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    override val state: StateFlow<State> get() = _state

    /**
     * With no replay and no buffer, an effect emitted while nothing collects is dropped, and while
     * a collector is present emit waits until it receives the value.
     */
    private val _effects: MutableSharedFlow<ConsumableEvent<Effect>> = MutableSharedFlow()
    override val effects: Flow<ConsumableEvent<Effect>> get() = _effects

    // onResume のたびに流し、ページビューの EOP 送信のきっかけにする
    private val resumeTrigger = MutableSharedFlow<Unit>()

    /**
     * The two collectors are launched before any load request, so the loaded item and resume
     * signals already have listeners.
     */
    init {
        // distinctUntilChanged lets an item equal to the previous one through only once, so it
        // neither rewrites state nor saves history a second time.
        telvanorStore.pendingToggles
            .distinctUntilChanged()
            .onEach { detailItem ->
                _state.update { oldState ->
                    oldState.copy(
                        item = detailItem.copy(
                            url = detailItem.url
                                .toAndroidUri()
                                .addPerformanceParams(parameter)
                                .toJavaUri()
                        ),
                        isCalendarRegistrationVisible = clock.now() < detailItem.broadcastBeginDate,
                        isLoadingVisible = false
                    )
                }
                // 閲覧履歴登録
                browsingHistoryActionCreator.saveHistory(
                    title = detailItem.title,
                    service = BrowsingHistoryService.TelvanorDetail(
                        parameter = detailParameter,
                        providerName = detailItem.providerName,
                        speakerName = detailItem.speakerName
                    )
                )
            }
            .launchIn(viewModelScope)

        // 画面復帰とアイテムの読み込みを組み合わせてページビューの EOP を送る
        resumeTrigger.map { _state.mapNotNull { it.item }.first() }.onEach { detailItem ->
            telvanorEopLogger.sendSimple(
                service = EopService.Telvanor,
                action = EopAction.PageView,
                page = TrackingKey.TelvanorDetail,
                contents = detailItem.id.toTrackingId("telvanor_id_")
            )
        }.launchIn(viewModelScope)

        // Exactly one load request is issued per view model, chosen by the parameter type; the
        // result arrives later through telvanorStore.pendingToggles, which keeps nothing for a
        // late collector, so it is asked for only once the collectors above listen.
        when (detailParameter) {
            is TelvanorDetailParameter.DetailItem -> {
                // A ready item is handed over as it is, with no performance parameter.
                telvanorActionCreator.loadDetailItem(detailParameter.detailItem)
            }
            is TelvanorDetailParameter.GroupId -> {
                // shouldEntry picks which of two group-id loads is used, and both take the same
                // group id and performance parameter.
                if (detailParameter.shouldEntry) {
                    telvanorActionCreator.loadDetailItemByEntryAndCustomizeAreaGroupId(
                        customizeAreaGroupId = detailParameter.customizeAreaGroupId,
                        parameter = parameter,
                    )
                } else {
                    telvanorActionCreator.loadDetailItemByCustomizeAreaGroupId(
                        customizeAreaGroupId = detailParameter.customizeAreaGroupId,
                        parameter = parameter,
                    )
                }
            }
            is TelvanorDetailParameter.ItemWithEntry -> {
                // This branch passes a ready item together with the performance parameter.
                telvanorActionCreator.loadDetailItemByEntry(
                    detailItem = detailParameter.detailItem,
                    parameter = parameter,
                )
            }
            is TelvanorDetailParameter.ConferenceId -> {
                // Here the item is looked up by conference id.
                telvanorActionCreator.loadDetailItemByConferenceId(
                    conferenceId = detailParameter.conferenceId,
                    parameter = parameter,
                )
            }
        }

        // The launch is logged once per view model, right after the load request, whether or not
        // that load succeeds.
        launcherId.logLaunch()
    }

    /**
     * The receiver is passed to the logger as the launcher id, with the same service and page as
     * the page-view log.
     */
    private fun LauncherId.logLaunch() {
        telvanorEopLogger.logLaunch(
            service = EopService.Telvanor,
            page = TrackingKey.TelvanorDetail,
            launcherId = this,
        )
    }

    /**
     * The screen sends every UI event through dispatch, and the caller's thread never waits on an
     * emit.
     */
    override fun dispatch(event: UiEvent) {
        when (event) {
            // The bottom navigation is reloaded here as well as in onNavigateBack.
            UiEvent.WebViewPageLoadingFinished -> {
                bottomNavigationActionCreator.loadBottomNavigationItem()
            }
            is UiEvent.CalendarTap -> {
                // A tap before the item has loaded does nothing: no effect is emitted and no tap
                // is logged.
                val item = state.value.item
                if (item != null) {
                    // The emit is launched because it can wait for a collector, and the tap log
                    // below is sent without waiting for the effect to be delivered.
                    viewModelScope.launch { _effects.emit(ConsumableEvent(Effect.RegisterCalendar(item))) }
                    // The tracking content is the prefix followed by the id value, so an id whose
                    // value is 42 is logged as "calendar_42".
                    telvanorEopLogger.sendSimple(
                        service = EopService.Telvanor,
                        action = EopAction.Tap,
                        page = TrackingKey.TelvanorDetail,
                        contents = item.id.toTrackingId("calendar_")
                    )
                }
            }
        }
    }

    /** The conference's id in the EOP logs, after the prefix of the event. */
    private fun com.m3.app.android.domain.telvanor.model.TelvanorConferenceId.toTrackingId(prefix: String): String =
        "$prefix$value"

    /**
     * Called by the screen when the user navigates back, so the bottom navigation is reloaded
     * before leaving.
     */
    fun onNavigateBack() {
        bottomNavigationActionCreator.loadBottomNavigationItem()
    }

    /**
     * The collection runs in the owner's scope, and flowWithLifecycle pauses it while the owner is
     * below STARTED, so deep links are forwarded only while the screen is visible.
     */
    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            deepLinkStore.events
                .flowWithLifecycle(owner.lifecycle)
                .collect { event ->
                    // 未処理のイベントのみ処理
                    if (event.handled) return@collect
                    // The event is marked handled only after this emit returns, which happens once
                    // any present effect collector has received it.
                    _effects.emit(ConsumableEvent(Effect.DeepLink(event.content.appDeepLink)))

                    // イベントを消費済みとマーク
                    event.handled = true
                }
        }
    }

    /**
     * Each resume, including the first, leads to one page-view log, which is sent only once state
     * holds an item; because the collector handles one value at a time, a resume that arrives
     * while it is still waiting for the item is held until the earlier one is done.
     */
    override fun onResume(owner: LifecycleOwner) {
        // resumeTrigger has no replay or buffer, so emit suspends until the page view collector
        // takes the value; launching keeps onResume from blocking.
        viewModelScope.launch { resumeTrigger.emit(Unit) }
    }
}
