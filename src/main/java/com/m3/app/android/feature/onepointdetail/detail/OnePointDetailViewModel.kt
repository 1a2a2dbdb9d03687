/*
 * Builds and holds the screen state for one detail entry, chosen by the id in detailParameter, and
 * turns UI events into store loads, navigation, one-shot effects and tracking. The init block
 * subscribes to several stores in viewModelScope, and each subscription copies its latest value
 * into one field of the shared State. Only then does it start loading the detail item and its
 * enquete banner. UI input goes through dispatch, which may start loads or navigation, update
 * State, emit an Effect or log views and clicks. As a lifecycle observer, the class also reloads
 * the unread-zero banner status whenever the screen resumes after its first resume.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import deeplink.action.DeepLinkAction
import deeplink.action.DeepLinkHandler
import com.m3.app.android.EventStore
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CompletedUnreadZeroBannerStatus
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBannerStatus
import com.m3.app.android.domain.onepointdetail.OnePointDetailActionCreator
import com.m3.app.android.domain.onepointdetail.OnePointDetailStore
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerActionCreator
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerStore
import com.m3.app.android.feature.chiken.top.buildKey
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.OnePointDetailEop
import com.m3.app.shared.feature.eop.sendSimple
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.onepointdetail.model.OnePointDetailDetailItem
import app.onepointdetail.model.OnePointDetailReadStatus
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class OnePointDetailViewModel @AssistedInject constructor(
    private val onePointDetailEopLogger: OnePointDetailEop,
    private val appsFlyerRepository: DeepLinkHandler,
    private val bottomNavigationActionCreator: BottomNavigationActionCreator,
    onePointDetailStore: OnePointDetailStore,
    private val onePointDetailActionCreator: OnePointDetailActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val unreadZeroBannerActionCreator: UnreadZeroBannerActionCreator,
    unreadZeroBannerStore: UnreadZeroBannerStore,
    @Assisted private val detailParameter: OnePointDetailDetailParameter,
    @Assisted projectPerformanceParameter: ProjectPerformanceParameter
) : ViewModel(), EventStore<OnePointDetailViewModel.Event, OnePointDetailViewModel.Effect, OnePointDetailViewModel.State>, DefaultLifecycleObserver {

    /**
     * Dagger's assisted injection supplies the two per-screen parameters when the view model is
     * created, and the other constructor dependencies are injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            detailParameter: OnePointDetailDetailParameter,
            projectPerformanceParameter: ProjectPerformanceParameter
        ): OnePointDetailViewModel
    }

    /**
     * Holds one immutable snapshot of everything the screen draws. Each store subscription
     * replaces only its own field through copy, so updates from different stores never overwrite
     * each other.
     */
    data class State(
        val item: OnePointDetailDetailItem? = null,
        val customizeArea: CustomizeArea? = null,
        val enqueteBanner: OnePointDetailEnqueteBanner? = null,
        val unreadZeroBannerStatus: UncompletedUnreadZeroBanner? = null,
        val isUnreadZeroBannerExpanded: Boolean = false,
        val readStatus: OnePointDetailReadStatus? = null,
        val isLoadingVisible: Boolean = false
    )

    /**
     * Holds one-shot results for the UI. Each is wrapped in ConsumableEvent so that it is handled
     * once, not re-applied like State.
     */
    sealed class Effect {

        data class Error(val error: AppException) : Effect()

        data class ShowCustomizeArea(
            val customizeAreaNavigatable: HasDetailUrl
        ) : Effect()
    }

    /**
     * Holds the user and lifecycle input that the UI passes to dispatch.
     */
    sealed class Event {

        data object Appear : Event()

        data class ClickCustomizeArea(val ca: CustomizeArea) : Event()

        data class AppearCustomizeArea(val ca: CustomizeArea) : Event()

        data class AppearUnreadZeroBanner(
            val unreadZeroBannerStatus: UncompletedUnreadZeroBanner
        ) : Event()

        data class ClickUnreadZeroBanner(
            val unreadZeroBannerStatus: UncompletedUnreadZeroBanner
        ) : Event()

        data object ClickCloseExpandedCompletedUnreadZeroBanner : Event()

        data class ClickExpandedCompletedUnreadZeroBannerAcquireAdditionalAction(
            val unreadZeroBannerStatus: CompletedUnreadZeroBannerStatus
        ) : Event()

        data class ClickExpandedCompletedUnreadZeroBannerAcquireActionOnly(
            val unreadZeroBannerStatus: CompletedUnreadZeroBannerStatus
        ) : Event()

        data object OpenMessage : Event()

        data class ClickEnqueteBanner(val enqueteBanner: OnePointDetailEnqueteBanner) : Event()

        data class AppearEnqueteBanner(val enqueteBanner: OnePointDetailEnqueteBanner) : Event()
    }

    private val stateFlow = MutableStateFlow(State())

    override val state: StateFlow<State> = stateFlow

    /**
     * A MutableSharedFlow created with the default settings has no replay and no buffer. An emit
     * suspends until the current collectors take the value and is dropped if nothing collects, so
     * every emit below runs inside a coroutine.
     */
    private val eventFlow = MutableSharedFlow<ConsumableEvent<Effect>>()

    override val effects: Flow<ConsumableEvent<Effect>> = eventFlow

    init {
        // The flow is scoped to viewModelScope, so its work stops when the view model is cleared.
        val customizeAreaFlow = customizeAreaStore.observeCustomizeArea(
            CustomizeAreaDisplaySite.OnePointDetailDetail,
            viewModelScope
        )

        // Picks this screen's entry out of the keyed map. filterNotNull skips snapshots that lack
        // this id, so once an item has been shown, State.item keeps the last value instead of
        // going back to null.
        onePointDetailStore.detailsByKey
            .map { it[detailParameter.eDetailId] }
            .filterNotNull()
            .onEach { item ->
                stateFlow.update { it.copy(item = item) }
            }
            .launchIn(viewModelScope)

        // Every value from selectRequests is treated as an error and forwarded to the UI as an
        // Error effect.
        onePointDetailStore.selectRequests
            .onEach { error ->
                eventFlow.emit(ConsumableEvent(Effect.Error(error)))
            }
            .launchIn(viewModelScope)

        customizeAreaFlow
            .onEach { areas ->
                stateFlow.update {
                    // Each new list of areas replaces the shown area with whatever
                    // RotatingPicker.nextItem returns for that list.
                    it.copy(
                        customizeArea = RotatingPicker.nextItem(areas)
                    )
                }
            }
            .launchIn(viewModelScope)

        onePointDetailStore.readStatus
            .onEach { readStatus ->
                stateFlow.update {
                    it.copy(readStatus = readStatus)
                }
            }
            .launchIn(viewModelScope)

        // The banner store is shared, so a banner for another detail id is ignored. A null still
        // passes so that the banner can be cleared. For example, on the screen for id A, a banner
        // for B leaves State unchanged, and null removes A's banner.
        onePointDetailStore.enqueteBanner
            .filter { enqueterBanner ->
                enqueterBanner == null || enqueterBanner.eDetailId == detailParameter.eDetailId
            }
            .onEach { banner ->
                stateFlow.update { it.copy(enqueteBanner = banner) }
            }
            .launchIn(viewModelScope)

        // Each new status resets the expanded flag. Only a completed status with an
        // additional-action URL starts expanded, and a null, an uncompleted or any other status
        // starts collapsed.
        unreadZeroBannerStore.status
            .onEach { unreadZeroBannerStatus ->
                stateFlow.update { state ->
                    state.copy(
                        unreadZeroBannerStatus = unreadZeroBannerStatus,
                        isUnreadZeroBannerExpanded = when (unreadZeroBannerStatus) {
                            null -> false
                            is UncompletedUnreadZeroBannerStatus -> false
                            is CompletedUnreadZeroBannerStatus -> {
                                unreadZeroBannerStatus.additionalActionDetailUrl != null
                            }
                            else -> false
                        }
                    )
                }
            }.launchIn(viewModelScope)

        // Both loads receive the raw value of the id and are started once, after all the
        // subscriptions above are launched.
        onePointDetailActionCreator.loadDetailItem(
            detailParameter.eDetailId.value,
            projectPerformanceParameter
        )
        onePointDetailActionCreator.loadEnqueteBanner(detailParameter.eDetailId.value)
    }

    /**
     * Routes each event to its handling. Click handlers that navigate share the isLoadingVisible
     * guard described below.
     */
    override fun dispatch(event: Event) {
        when (event) {
            Event.Appear -> {
                // Marks the entry as read and sends a page view. The view is keyed by the id,
                // built with the "onepoint_" prefix.
                onePointDetailActionCreator.updateAlreadyRead(detailParameter.eDetailId.value)
                onePointDetailEopLogger.sendSimple(
                    EopService.OnePointDetail,
                    EopAction.PageView,
                    TrackingKey.OnePointDetail,
                    buildKey(detailParameter.eDetailId, "onepoint_")
                )
                // The open action goes to appsFlyerRepository only when detailParameter says that
                // the entry was not read before this screen opened.
                if (!detailParameter.alreadyRead) {
                    appsFlyerRepository.handle(
                        DeepLinkAction.OpdOpen(detailParameter.eDetailId)
                    )
                }
            }

            is Event.OpenMessage -> {
                // Refreshes read status, the unread-zero banner status and the bottom navigation
                // together, so that all three counters agree after a message is opened.
                onePointDetailActionCreator.loadReadStatus()
                unreadZeroBannerActionCreator.loadUnreadZeroBannerStatus()
                bottomNavigationActionCreator.loadBottomNavigationItem()
            }

            is Event.AppearCustomizeArea -> {
                customizeAreaEventLogger.logView(event.ca)
                onePointDetailEopLogger.sendSimple(
                    EopService.OnePointDetail,
                    EopAction.View,
                    TrackingKey.OnePointDetail,
                    "customize_area"
                )
            }

            is Event.ClickCustomizeArea -> {
                // The emit runs in its own coroutine, so logging and the area replacement below
                // happen at once and do not wait for the UI to collect the effect.
                viewModelScope.launch {
                    eventFlow.emit(
                        ConsumableEvent(Effect.ShowCustomizeArea(event.ca))
                    )
                }
                customizeAreaEventLogger.logClick(event.ca)
                onePointDetailEopLogger.sendSimple(
                    EopService.OnePointDetail,
                    EopAction.Tap,
                    TrackingKey.OnePointDetail,
                    "customize_area"
                )
                // Called after the click is logged, so that any swap of areas follows the click
                // that triggered it.
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
            }

            is Event.AppearEnqueteBanner -> {
                // Only the customize-area logger records enquete banner views, and no Eop event is
                // sent for them.
                customizeAreaEventLogger.logView(event.enqueteBanner)
            }

            is Event.ClickEnqueteBanner -> {
                // Clicks on the enquete banner reuse the same ShowCustomizeArea effect as
                // customize-area clicks.
                viewModelScope.launch {
                    eventFlow.emit(ConsumableEvent(Effect.ShowCustomizeArea(event.enqueteBanner)))
                }
                customizeAreaEventLogger.logClick(event.enqueteBanner)
            }

            is Event.AppearUnreadZeroBanner -> {
                customizeAreaEventLogger.logView(event.unreadZeroBannerStatus)
                onePointDetailEopLogger.sendSimple(
                    EopService.OnePointDetail,
                    EopAction.View,
                    TrackingKey.OnePointDetail,
                    "unread_zero_banner"
                )
            }

            is Event.ClickUnreadZeroBanner -> when (event.unreadZeroBannerStatus) {
                is CompletedUnreadZeroBannerStatus -> {
                    // When a completed banner has an additional-action URL, a click only expands
                    // it. Nothing is navigated or logged until the user picks an action in the
                    // expanded banner.
                    if (event.unreadZeroBannerStatus.additionalActionDetailUrl != null) {
                        stateFlow.update { it.copy(isUnreadZeroBannerExpanded = true) }
                    } else {

                        // isLoadingVisible guards against a second navigation. With two fast taps,
                        // the first sets the flag and launches navigate. The second sees true and
                        // does nothing until the coroutine clears the flag after navigate returns.
                        if (!stateFlow.value.isLoadingVisible) {
                            stateFlow.update {
                                it.copy(isLoadingVisible = true)
                            }
                            viewModelScope.launch {
                                onePointDetailActionCreator.navigate(
                                    event.unreadZeroBannerStatus.detailUrl
                                )
                                stateFlow.update {
                                    it.copy(isLoadingVisible = false)
                                }
                            }
                            // The click is logged right away, while navigate may still be running
                            // in the launched coroutine.
                            customizeAreaEventLogger.logClick(event.unreadZeroBannerStatus)
                            onePointDetailEopLogger.sendUnreadZeroBanner()
                        }
                    }
                }

                is UncompletedUnreadZeroBannerStatus -> {
                    // An uncompleted banner always goes to its detailUrl, with the same
                    // single-flight guard.
                    if (!stateFlow.value.isLoadingVisible) {
                        stateFlow.update {
                            it.copy(isLoadingVisible = true)
                        }
                        viewModelScope.launch {
                            onePointDetailActionCreator.navigate(
                                event.unreadZeroBannerStatus.detailUrl
                            )
                            stateFlow.update {
                                it.copy(isLoadingVisible = false)
                            }
                        }
                        customizeAreaEventLogger.logClick(event.unreadZeroBannerStatus)
                        onePointDetailEopLogger.sendUnreadZeroBanner()
                    }
                }
            }

            // Only the expanded view is closed. The banner status in State is left unchanged.
            Event.ClickCloseExpandedCompletedUnreadZeroBanner -> {
                stateFlow.update { it.copy(isUnreadZeroBannerExpanded = false) }
            }

            is Event.ClickExpandedCompletedUnreadZeroBannerAcquireAdditionalAction -> {
                if (!stateFlow.value.isLoadingVisible) {
                    stateFlow.update {
                        it.copy(isLoadingVisible = true)
                    }
                    viewModelScope.launch {
                        // A null additional-action URL still runs the coroutine, so the flag is
                        // cleared and the click is logged even though no navigation happens.
                        event.unreadZeroBannerStatus.additionalActionDetailUrl?.let { actionDetailUrl ->
                            onePointDetailActionCreator.navigate(actionDetailUrl)
                        }

                        stateFlow.update {
                            it.copy(isLoadingVisible = false)
                        }
                    }
                    customizeAreaEventLogger.logClick(event.unreadZeroBannerStatus)
                    onePointDetailEopLogger.sendUnreadZeroBanner()
                }
            }

            is Event.ClickExpandedCompletedUnreadZeroBannerAcquireActionOnly -> {
                // This action ignores the additional-action URL and goes to the banner's main
                // detailUrl, behind the same guard.
                if (!stateFlow.value.isLoadingVisible) {
                    stateFlow.update {
                        it.copy(isLoadingVisible = true)
                    }
                    viewModelScope.launch {
                        onePointDetailActionCreator.navigate(
                            event.unreadZeroBannerStatus.detailUrl
                        )
                        stateFlow.update {
                            it.copy(isLoadingVisible = false)
                        }
                    }
                    customizeAreaEventLogger.logClick(event.unreadZeroBannerStatus)
                    onePointDetailEopLogger.sendUnreadZeroBanner()
                }
            }
        }
    }

    /**
     * Starts false, so the first onResume call, the initial display, only sets it. Each later
     * resume then reloads the banner status.
     */
    var resumed = false

    // The first resume is the initial display; later resumes reload the banner status.
    override fun onResume(owner: LifecycleOwner) {
        if (resumed) {
            unreadZeroBannerActionCreator.loadUnreadZeroBannerStatus()
        } else {
            resumed = true
        }
    }
}
