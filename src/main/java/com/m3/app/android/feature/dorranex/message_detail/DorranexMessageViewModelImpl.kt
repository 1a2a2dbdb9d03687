/*
 * Backs a message detail screen by folding several store flows into one State and turning UI
 * events into logging calls, store actions and one-shot effects. On creation it starts collectors
 * in viewModelScope: message bodies for this MR plus the unread-zero banner, delete events, and
 * the customize-area banner. It then requests the message detail, so results reach the screen only
 * through those store flows. onEvent reads the current state and the assisted detail parameters to
 * log views and taps, forward actions, and emit Navigate, OpenMrProfile or Error effects through a
 * replaying shared flow.
 */
package com.m3.app.android.feature.dorranex.message_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appsflyer.AppsFlyerEvent
import appsflyer.AppsFlyerRepository
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.dorranex.DorranexActionCreator
import com.m3.app.android.domain.dorranex.DorranexStore
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.domain.dorranex.model.UnreadZeroBannerType
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerActionCreator
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerStore
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.DorranexEopLogger
import com.m3.app.shared.feature.eop.logEop
import cookie.PersistCookieManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eop.EopPage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mrkundata.toEopCategoryId
import mrkundata.toEopMessageBodyId
import uri.parseUri

class DorranexMessageViewModelImpl @AssistedInject constructor(
    private val dorranexEopLogger: DorranexEopLogger,
    private val appsFlyerRepository: AppsFlyerRepository,
    private val bottomNavigationActionCreator: BottomNavigationActionCreator,
    dorranexStore: DorranexStore,
    private val dorranexActionCreator: DorranexActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    persistCookieManager: PersistCookieManager,
    private val unreadZeroBannerActionCreator: UnreadZeroBannerActionCreator,
    unreadZeroBannerStore: UnreadZeroBannerStore,
    @Assisted private val detailParameter: DorranexMessageDetailParameter,
    @Assisted projectPerformanceParameter: ProjectPerformanceParameter,
    @Assisted private val categoryId: DorranexCategoryId?,
) : ViewModel(), DorranexMessageViewModel {

    /**
     * All three fields start null, so the screen renders without content until the stores emit;
     * messageBody stays null whenever this body id is absent from the loaded map.
     */
    private val _state = MutableStateFlow(
        DorranexMessageViewModel.State(
            messageBody = null,
            customizeArea = null,
            unreadZeroBanner = null,
        )
    )
    override val state: StateFlow<DorranexMessageViewModel.State>
        get() = _state

    /**
     * With replay = 1, a collector that subscribes after an emit still receives the most recent
     * effect, and only that one; older unconsumed effects are replaced.
     */
    private val _effects = MutableSharedFlow<Event<DorranexMessageViewModel.Effect>>(replay = 1)
    override val effects: Flow<Event<DorranexMessageViewModel.Effect>>
        get() = _effects

    init {
        // The observation is bound to viewModelScope, so it stops when the view model is cleared.
        val customizeAreaBannerFlow = customizeAreaStore.observe(
            displaySite = CustomizeAreaDisplaySite.DorranexMessageDetail,
            coroutineScope = viewModelScope,
        )
        // Runs before the detail request at the end of init.
        persistCookieManager.load()

        // mapNotNull drops emissions until the map has an entry for this MR id, and combine waits
        // until both sources have emitted once, then re-runs on every change of either. For
        // example, a banner update alone still rewrites state with the last known body.
        dorranexStore.messageBodiesByMrId
            .mapNotNull { it[DorranexMrId(detailParameter.mrId)] }
            .combine(unreadZeroBannerStore.unreadZeroBanner) { dorranexMessageBodies, unreadZeroBanner ->
                val dorranexMessageBody = dorranexMessageBodies[DorranexMessageBodyId(detailParameter.messageBodyId)]
                // State is updated as a side effect inside the combine transform; launchIn only
                // drives the collection, and the transform's result is discarded.
                _state.update {
                    it.copy(
                        messageBody = dorranexMessageBody,
                        // UnreadZeroBannerが非表示の場合はnullとして扱う
                        unreadZeroBanner = unreadZeroBanner.takeIf {
                            // The banner is kept only when the body exists and its type is not
                            // NONE; if the body id is missing, both messageBody and
                            // unreadZeroBanner become null.
                            dorranexMessageBody != null && dorranexMessageBody.unreadZeroBannerType != UnreadZeroBannerType.NONE
                        },
                    )
                }
            }.launchIn(viewModelScope)

        // Each delete event becomes an Error effect; emit runs inside the collector, so events are
        // handled one at a time.
        dorranexStore.deleteEvents
            .onEach { _effects.emit(Event(DorranexMessageViewModel.Effect.Error(it))) }
            .launchIn(viewModelScope)

        // Each banner emission replaces customizeArea with the result of choose(); messageBody and
        // unreadZeroBanner are left untouched.
        customizeAreaBannerFlow.onEach { banner ->
            _state.update { currentState -> currentState.copy(customizeArea = banner.choose()) }
        }.launchIn(viewModelScope)

        // Issued after every collector is launched; its return value is not used.
        dorranexActionCreator.loadMessageDetail(detailParameter, projectPerformanceParameter)
    }

    override fun onEvent(event: DorranexMessageViewModel.Event) {
        when (event) {
            is DorranexMessageViewModel.Event.ScreenView -> {
                dorranexActionCreator.onMessageViewed(detailParameter.mrId, detailParameter.messageBodyId)

                // Logging happens only when the flag is exactly false.
                if (detailParameter.skipsAppsFlyerLogging == false) {
                    // The when covers both MR types, and each AppsFlyer event carries the message
                    // body id.
                    val contentView = when (detailParameter.mrType) {
                        DorranexMrType.Company -> AppsFlyerEvent.CompanyMrMessageView(detailParameter.messageBodyId)
                        DorranexMrType.Personal -> AppsFlyerEvent.PersonalMrMessageView(detailParameter.messageBodyId)
                    }
                    appsFlyerRepository.logEvent(contentView)
                }

                dorranexEopLogger.logEop(
                    EopService.Dorranex,
                    EopAction.PageView,
                    EopPage.DorranexMessageDetail,
                    "dorranex_${categoryId?.toEopCategoryId()?.id ?: -1}_view_${detailParameter.messageBodyId.toEopMessageBodyId().value.take(18)}"
                )
            }

            is DorranexMessageViewModel.Event.CustomizeAreaClose -> {
                // Closing a banner is logged as a view with the event's info, not as a close.
                customizeAreaEventLogger.logView(event.eventInfo)
                dorranexEopLogger.logEop(
                    EopService.Dorranex,
                    EopAction.View,
                    EopPage.DorranexMessageDetail,
                    "customize_area"
                )
            }

            is DorranexMessageViewModel.Event.UnreadZeroBannerClose -> {
                // The unread-zero banner reuses the customize-area logger; only the EOP label
                // tells the two apart.
                customizeAreaEventLogger.logView(event.eventInfo)
                dorranexEopLogger.logEop(
                    EopService.Dorranex,
                    EopAction.View,
                    EopPage.DorranexMessageDetail,
                    "unread_zero_banner"
                )
            }

            // Eop: なし
            is DorranexMessageViewModel.Event.Close -> {
                // The banner store is cleared before leaving, so the next screen starts without
                // this banner.
                unreadZeroBannerActionCreator.clear()
                bottomNavigationActionCreator.navigateBack()
            }

            DorranexMessageViewModel.Event.Reload -> {
                dorranexActionCreator.reload()
            }

            // Eventログ: カスタマイズエリアのタップ
            // Eop: カスタマイズエリアのタップ
            is DorranexMessageViewModel.Event.CustomizeAreaTap -> {
                // onEvent is not suspending, so the emit runs in a launched coroutine; it may
                // therefore complete after the logging calls below.
                viewModelScope.launch {
                    _effects.emit(
                        Event(
                            DorranexMessageViewModel.Effect.Navigate(
                                action = event.eventInfo,
                            )
                        )
                    )
                }

                customizeAreaEventLogger.logTap(event.eventInfo)
                dorranexEopLogger.logEop(
                    EopService.Dorranex,
                    EopAction.Tap,
                    EopPage.DorranexMessageDetail,
                    "customize_area"
                )
                // The tap is forwarded to the action creator after both logs; the unread-zero
                // banner tap below does not do this.
                customizeAreaActionCreator.tap(event.eventInfo)
            }

            // Eop: なし
            is DorranexMessageViewModel.Event.MrProfileTap -> {
                // Taps before the message body has loaded are ignored without any effect.
                val messageBody = _state.value.messageBody ?: return

                // Display fields come from the loaded body, while the MR type, id and message type
                // come from the detail parameter; the image URL string is parsed into a URI.
                val mrProfile = DorranexListItem.MrProfile(
                    parseUri(messageBody.imageUrl),
                    messageBody.mrName,
                    messageBody.companyName,
                    messageBody.departmentName,
                    detailParameter.mrType,
                    detailParameter.mrId,
                    detailParameter.messageType,
                )
                viewModelScope.launch {
                    _effects.emit(
                        Event(
                            DorranexMessageViewModel.Effect.OpenMrProfile(
                                mrProfile = mrProfile
                            )
                        )
                    )
                }
            }

            // Eventログ: 未読ゼロバナーのタップ
            // EOP: 未読ゼロバナーのタップ
            is DorranexMessageViewModel.Event.UnreadZeroBannerTap -> {
                // Emits the same Navigate effect and logs in the same way as a customize-area tap,
                // but the EOP label is "unread_zero_banner".
                viewModelScope.launch {
                    _effects.emit(
                        Event(
                            DorranexMessageViewModel.Effect.Navigate(
                                action = event.eventInfo,
                            )
                        )
                    )
                }

                customizeAreaEventLogger.logTap(event.eventInfo)
                dorranexEopLogger.logEop(
                    EopService.Dorranex,
                    EopAction.Tap,
                    EopPage.DorranexMessageDetail,
                    "unread_zero_banner"
                )
            }
        }
    }

    /**
     * Callers supply the three assisted values for each screen instance, and Dagger injects every
     * other constructor parameter.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            detailParameter: DorranexMessageDetailParameter,
            projectPerformanceParameter: ProjectPerformanceParameter,
            categoryId: DorranexCategoryId?,
        ): DorranexMessageViewModelImpl
    }
}
