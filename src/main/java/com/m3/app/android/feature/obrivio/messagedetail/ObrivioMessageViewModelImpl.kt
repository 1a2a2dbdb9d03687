/*
 * Drives the Obrivio message detail screen. It merges several store flows into a single
 * MessageDetailState and sends one-off MessageDetailEffect events through a shared flow. The init
 * block starts collectors for the message item, request errors, the customize area and the
 * unread-zero banner status, then requests the detail item once. dispatch turns UI actions into
 * EOP and customize-area logging, store actions and navigation. Each banner navigation path is
 * guarded by isLoadingVisible, so a second tap is ignored while a navigation is still running.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CompletedUnreadZeroBannerStatus
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBannerStatus
import com.m3.app.android.domain.obrivio.ObrivioActionCreator
import com.m3.app.android.domain.obrivio.ObrivioStore
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerActionCreator
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerStore
import com.m3.app.android.feature.obrivio.messagedetail.MessageDetailViewModel.MessageDetailAction
import com.m3.app.android.feature.obrivio.messagedetail.MessageDetailViewModel.MessageDetailEffect
import com.m3.app.android.feature.obrivio.messagedetail.MessageDetailViewModel.MessageDetailState
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ObrivioEop
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

/**
 * The stores are plain constructor parameters, not properties, because they are read only in init.
 * The three assisted parameters come from the Factory at creation time, and everything else comes
 * from injection.
 */
class ObrivioMessageViewModelImpl @AssistedInject constructor(
    private val obrivioEopLogger: ObrivioEop,
    private val bottomNavigationActionCreator: BottomNavigationActionCreator,
    obrivioStore: ObrivioStore,
    private val obrivioActionCreator: ObrivioActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val unreadZeroBannerActionCreator: UnreadZeroBannerActionCreator,
    unreadZeroBannerStore: UnreadZeroBannerStore,
    @Assisted private val detailParameter: ObrivioDetailParameter,
    @Assisted projectPerformanceParameter: ProjectPerformanceParameter,
    @Assisted private val categoryId: ObrivioCategoryId?,
) : ViewModel(), MessageDetailViewModel {

    /**
     * Lets onResume skip the first resume. It is per instance, so a new ViewModel starts counting
     * from false again.
     */
    private var resumed = false

    /**
     * The single source of truth for the screen. Every collector and dispatch branch changes it
     * only through update with copy, so each one replaces just the fields it owns.
     */
    private val _state: MutableStateFlow<MessageDetailState> = MutableStateFlow(MessageDetailState())

    override val state: StateFlow<MessageDetailState>
        get() = _state

    /**
     * Created with default settings, so it has no replay. An effect emitted while nothing is
     * collecting is dropped, not kept for a later collector.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<MessageDetailEffect>>()

    override val effects: Flow<ConsumableEvent<MessageDetailEffect>>
        get() = _effects

    init {
        // Bound to viewModelScope, so observation ends when the ViewModel is cleared.
        val customizeAreaStateFlow =
            customizeAreaStore.observeCustomizeArea(
                CustomizeAreaDisplaySite.ObrivioMessageDetail,
                viewModelScope,
            )

        // Picks out only this screen's entry, keyed by messageBodyId. distinctUntilChanged then
        // stops changes to other messages' entries from rewriting state with an equal item.
        val detailItemFlow = obrivioStore.detailState.map {
            it[detailParameter.messageBodyId]
        }.distinctUntilChanged()

        detailItemFlow.onEach { detailItem ->
            _state.update {
                it.copy(item = detailItem)
            }
        }.launchIn(viewModelScope)

        // Every failure reported by the store becomes an Error effect. The UI does not read it
        // from state.
        obrivioStore.requestEvents.onEach { exception: AppException ->
            _effects.emit(ConsumableEvent(MessageDetailEffect.Error(exception)))
        }.launchIn(viewModelScope)

        customizeAreaStateFlow.onEach { customizeArea ->
            _state.update {
                // Each new customize area value is passed through RotatingPicker.nextItem, and
                // only the picker's result is stored.
                it.copy(customizeArea = RotatingPicker.nextItem(customizeArea))
            }
        }.launchIn(viewModelScope)

        unreadZeroBannerStore.status.onEach { unreadZeroBannerStatus ->
            _state.update {
                // The expansion flag is recomputed from the status each time it changes. For
                // example, a Completed status with a non-null additionalActionDetailUrl gives
                // true, while a Completed status with a null URL, an Uncompleted status, or a null
                // status gives false. A newly arriving status therefore overrides any expand or
                // collapse the user did by hand.
                it.copy(
                    unreadZeroBannerStatus = unreadZeroBannerStatus,
                    isUnreadZeroBannerExpanded = when (unreadZeroBannerStatus) {
                        is CompletedUnreadZeroBannerStatus -> unreadZeroBannerStatus.additionalActionDetailUrl != null
                        is UncompletedUnreadZeroBannerStatus, null -> false
                    },
                )
            }
        }.launchIn(viewModelScope)

        // Issued once per instance, and its return value is ignored. The screen's item comes only
        // from the detailState entry observed above, and failures come only through requestEvents.
        obrivioActionCreator.loadDetailItem(
            detailParameter.messageBodyId.value,
            detailParameter.serviceType,
            projectPerformanceParameter,
        )
    }

    override fun dispatch(event: MessageDetailAction) {
        // The same tracking key is used for every EOP event sent from this screen.
        val key = TrackingKey.ObrivioMessageDetail
        when (event) {
            is MessageDetailAction.AppearCustomizeAreaAction -> {
                customizeAreaEventLogger.logView(event.ca)
                // Sent on every appearance the UI reports, so repeated appearances are logged
                // repeatedly.
                obrivioEopLogger.sendSimple(EopService.Obrivio, EopAction.View, key,"customize_area")
            }
            is MessageDetailAction.ClickCustomizeAreaAction -> {
                // The effect is emitted in a coroutine because emit suspends. The logging and
                // replace calls below run without waiting for it.
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            MessageDetailEffect.ShowCustomizeArea(event.ca),
                        ),
                    )
                }
                customizeAreaEventLogger.logClick(event.ca)
                obrivioEopLogger.sendSimple(EopService.Obrivio, EopAction.Tap, key,"customize_area")
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
            }
            MessageDetailAction.AppearAction -> {
                // The message is marked read on every AppearAction, even when categoryId is null
                // and the page view is skipped.
                obrivioActionCreator.updateAlreadyRead(detailParameter.messageBodyId.value)
                categoryId?.let {
                    // Builds the page name from the category and message ids. For example,
                    // category 12 and message 345 give mslkun_12_view_345.
                    obrivioEopLogger.sendSimple(EopService.Obrivio,
                        EopAction.PageView,
                        key,
                        "mslkun_${it.value}_view_${detailParameter.messageBodyId.value}"
                    )
                }
            }

            is MessageDetailAction.OpenMessageAction -> {
                // Both reloads are fired without waiting. Their results arrive later through the
                // stores' flows, such as unreadZeroBannerStore.status above.
                unreadZeroBannerActionCreator.loadUnreadZeroBannerStatus()
                bottomNavigationActionCreator.loadBottomNavigationItem()
            }

            is MessageDetailAction.AppearUnreadZeroBannerAction -> {
                customizeAreaEventLogger.logView(event.unreadZeroBannerStatus)
                obrivioEopLogger.sendSimple(EopService.Obrivio, EopAction.View, key,"unread_zero_banner")
            }

            is MessageDetailAction.ClickUnreadZeroBannerAction -> {
                // The sealed status picks the branch. Only a Completed status that has an
                // additional-action URL expands the banner. All other cases navigate to detailUrl.
                when (val status = event.unreadZeroBannerStatus) {
                    is CompletedUnreadZeroBannerStatus -> {
                        // Expanding only changes state. Nothing is logged and no navigation
                        // starts, because the expanded banner's own buttons handle that.
                        if (status.additionalActionDetailUrl != null) {
                            _state.update {
                                it.copy(
                                    isUnreadZeroBannerExpanded = true,
                                )
                            }
                        } else {
                            // Double-tap guard. The flag is set before the coroutine starts, so a
                            // second click that arrives while navigate is still suspended returns
                            // from dispatch here, and its logging is skipped too.
                            if (_state.value.isLoadingVisible) {
                                return
                            }
                            _state.update {
                                it.copy(isLoadingVisible = true)
                            }
                            // isLoadingVisible is cleared only after navigate returns normally. If
                            // navigate throws, the flag stays set and later banner clicks are
                            // ignored.
                            viewModelScope.launch {
                                obrivioActionCreator.navigate(status.detailUrl)
                                _state.update {
                                    it.copy(isLoadingVisible = false)
                                }
                            }
                            customizeAreaEventLogger.logClick(status)
                            obrivioEopLogger.sendUnreadZeroBanner()
                        }
                    }

                    is UncompletedUnreadZeroBannerStatus -> {
                        // Same guard as the Completed branch. The loading flag and navigation are
                        // handled the same way.
                        if (_state.value.isLoadingVisible) {
                            return
                        }
                        _state.update { it.copy(isLoadingVisible = true) }
                        viewModelScope.launch {
                            obrivioActionCreator.navigate(status.detailUrl)
                            _state.update {
                                it.copy(isLoadingVisible = false)
                            }
                        }
                        customizeAreaEventLogger.logClick(status)
                        obrivioEopLogger.sendUnreadZeroBanner()
                    }
                }
            }

            is MessageDetailAction.ClickExpandedUnreadZeroBannerAcquireAdditionalAction -> {
                // Shares the single isLoadingVisible flag with the other banner clicks, so only
                // one banner navigation can run at a time.
                if (_state.value.isLoadingVisible) {
                    return
                }
                _state.update {
                    it.copy(isLoadingVisible = true)
                }
                viewModelScope.launch {
                    // When additionalActionDetailUrl is null, no navigation happens. The loading
                    // flag is still cleared, and the click is still logged below.
                    event.unreadZeroBannerStatus.additionalActionDetailUrl?.let {
                        obrivioActionCreator.navigate(
                            it,
                        )
                    }
                    _state.update {
                        it.copy(isLoadingVisible = false)
                    }
                }
                customizeAreaEventLogger.logClick(event.unreadZeroBannerStatus)
                obrivioEopLogger.sendUnreadZeroBanner()
            }

            is MessageDetailAction.ClickExpandedUnreadZeroBannerAcquireActionOnlyAction -> {
                // Navigates to the plain detailUrl, unlike the previous action, which uses the
                // additional-action URL.
                if (_state.value.isLoadingVisible) {
                    return
                }
                _state.update {
                    it.copy(isLoadingVisible = true)
                }
                viewModelScope.launch {
                    obrivioActionCreator.navigate(
                        event.unreadZeroBannerStatus.detailUrl,
                    )
                    _state.update {
                        it.copy(isLoadingVisible = false)
                    }
                }
                customizeAreaEventLogger.logClick(event.unreadZeroBannerStatus)
                obrivioEopLogger.sendUnreadZeroBanner()
            }

            is MessageDetailAction.ClickCloseExpandedCompletedUnreadZeroBannerAction -> {
                // Collapses the banner without touching the status. The next status emission
                // recomputes the flag and can expand it again.
                _state.update {
                    it.copy(isUnreadZeroBannerExpanded = false)
                }
            }
        }
    }

    // Reloads the banner status on every resume except the first one.
    override fun onResume(owner: LifecycleOwner) {
        if (resumed) {
            unreadZeroBannerActionCreator.loadUnreadZeroBannerStatus()
        } else {
            resumed = true
        }
    }

    /**
     * Dagger generates this factory. Callers supply the detail parameter, the performance
     * parameter and the optional category id, which may be null to skip the page-view log.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            detailParameter: ObrivioDetailParameter,
            projectPerformanceParameter: ProjectPerformanceParameter,
            categoryId: ObrivioCategoryId?,
        ): ObrivioMessageViewModelImpl
    }
}
