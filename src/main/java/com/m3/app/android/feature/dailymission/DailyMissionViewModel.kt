/*
 * Builds the daily mission screen state and its one-off events from the mission store, the
 * customize area store and local flags, and passes user actions on to the action creators. uiState
 * merges six flows into one DailyMissionState. Events queue in a list that the screen reads from
 * eventsFlow and clears one at a time with removeEvent. Refresh and mission taps set the shared
 * isLoading flag, and it is cleared when the mission store leaves Loading or emits an event or an
 * error. Loading starts in init, and onResume logs a page view.
 */
package com.m3.app.android.feature.dailymission

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.tracking.keys.TrackingKey

import app.result.Resource

import dailymission.DailyMissionAvailableItem

import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.dailymission.DailyMissionActionCreator
import com.m3.app.android.domain.dailymission.DailyMissionStore
import com.m3.app.android.util.combineSixFlows
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.DailyMissionEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import android.net.Uri
import dailymission.DailyMissionMission

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.seconds

import kotlin.time.Duration.Companion.seconds

class DailyMissionViewModel(
    internal val dailyMissionActionCreator: DailyMissionActionCreator,
    dailyMissionStore: DailyMissionStore,
    internal val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    customizeAreaStore: CustomizeAreaStore,
    internal val dailyMissionEopLogger: DailyMissionEopLogger,
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Holds the single banner that RotatingPicker picks from the latest observed banners. It
     * starts as null.
     */
    private val banner = MutableStateFlow<InHouseBanner?>(null)
    /**
     * A shared busy flag. It is set by a refresh or a mission tap and cleared by the store
     * collectors in init. It is also passed into SuccessState.
     */
    internal val isLoading = MutableStateFlow(false)
    /**
     * The two bonus-explanation dialogs have separate flags, but onDismissDialogRequest clears
     * both of them together.
     */
    private val isAboutMilestoneBonusDialogVisible = MutableStateFlow(false)
    private val isAboutWeeklyBonusDialogVisible = MutableStateFlow(false)

    /**
     * Recomputed whenever any of the six inputs changes. It stays shared for 2,000 ms after the
     * last collector leaves, and it reads LoadingState until the first combined value arrives.
     */
    val uiState: StateFlow<DailyMissionState> = combineSixFlows(
        dailyMissionStore.state,
        dailyMissionStore.modalContent,
        banner,
        isLoading,
        isAboutMilestoneBonusDialogVisible,
        isAboutWeeklyBonusDialogVisible,
    ) { resource, modalContent, inHouseBanner, isLoading, isAboutMilestoneBonusDialogVisible, isAboutWeeklyBonusDialogVisible ->
        when (resource) {
            Resource.Loading -> DailyMissionState.LoadingState
            is Resource.Success<*> -> (resource.value as? DailyMissionAvailableItem)?.let {
                DailyMissionState.SuccessState(
                    it,
                    modalContent,
                    inHouseBanner,
                    isLoading,
                    isAboutMilestoneBonusDialogVisible,
                    isAboutWeeklyBonusDialogVisible
                )
            }
                ?: DailyMissionState.ErrorState

            is Resource.Refreshing<*> -> {
                // During a refresh, the previous item keeps the content on screen. With no
                // previous value, the screen shows LoadingState.
                resource.previousValue?.let {
                    // A previous value of another type ends the whole combine lambda with
                    // ErrorState through the labeled return.
                    val value =
                        it as? DailyMissionAvailableItem ?: return@combineSixFlows DailyMissionState.ErrorState
                    DailyMissionState.SuccessState(
                        value,
                        modalContent,
                        inHouseBanner,
                        isLoading,
                        isAboutMilestoneBonusDialogVisible,
                        isAboutWeeklyBonusDialogVisible
                    )
                }
                    ?: DailyMissionState.LoadingState
            }

            is Resource.Error -> DailyMissionState.ErrorState
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2.seconds.inWholeMilliseconds), DailyMissionState.LoadingState)

    /**
     * Pending events, kept in arrival order. Each stays in the list until the screen passes it to
     * removeEvent.
     */
    private val events = MutableStateFlow<List<DailyMissionEvent>>(emptyList())
    val eventsFlow = events.asStateFlow()

    init {
        val callSite = InHouseBannerDisplaySite.DailyMission
        val inHouseBannerFlow =
            customizeAreaStore.observeInHouseBanner(
                displaySite = callSite,
                coroutineScope = viewModelScope,
            )

        // Any non-Loading state, including Success and Error, ends the busy flag set by
        // onClickRefresh or onClickAchieveMission.
        dailyMissionStore.state.filter { it !is Resource.Loading }.onEach {
            isLoading.value = false
        }.launchIn(viewModelScope)

        // Every store event clears the busy flag and queues a new Reset.
        dailyMissionStore.events.onEach {
            isLoading.value = false
            events.update {
                it.plus(DailyMissionEvent.Reset())
            }
        }.launchIn(viewModelScope)
        // Each store error clears the busy flag and queues a ShowError that carries the
        // AppException.
        dailyMissionStore.error.onEach { error ->
            isLoading.value = false
            events.update { it.plus(DailyMissionEvent.ShowError(error)) }
        }
            .launchIn(viewModelScope)

        // Each emission of observed banners is reduced to the one item that
        // RotatingPicker.nextItem returns.
        inHouseBannerFlow
            .onEach { banner.value = RotatingPicker.nextItem(it) }
            .launchIn(viewModelScope)

        // データを取得
        dailyMissionActionCreator.loadItem()
        dailyMissionActionCreator.loadModalContent()
        // Requests banners only for the DailyMission site, the same site observed above.
        customizeAreaActionCreator.loadInHouseBanners(
            from = TrackingKey.DailyMissionKey.value,
            displaySites = listOf(callSite),
        )
    }

    /**
     * Removal matches by key, not by equality. Two data-class events with equal fields, such as
     * two NavigateToWebView events with the same uri, stay separate entries, and only the given
     * one is removed.
     */
    fun removeEvent(event: DailyMissionEvent) {
        events.update { it.filterNot { e -> e.key == event.key } }
    }

    /**
     * Runs on every resume of the observed lifecycle, so each return to the screen logs another
     * page view.
     */
    override fun onResume(owner: LifecycleOwner) {
        dailyMissionEopLogger.sendSimple(
            service = EopService.DailyMission,
            action = EopAction.PageView,
            page = TrackingKey.DailyMissionKey,
            contents = "daily_mission",
        )
    }

    /** Reloads the mission, the modal and the banners (the error page's button). */
    fun onClickRefresh() {
        // While the three reloads run, this flag shows inside SuccessState. A non-Loading state,
        // an event or an error clears it.
        isLoading.value = true
        dailyMissionActionCreator.loadItem()
        dailyMissionActionCreator.loadModalContent()
        customizeAreaActionCreator.loadInHouseBanners(TrackingKey.DailyMissionKey.value, listOf(InHouseBannerDisplaySite.DailyMission))
    }

    /** Starts today's mission; a tap while a request runs is ignored. */
    fun onClickAchieveMission(mission: DailyMissionMission) {
        if (!isLoading.value) {
            // Set before achieveMission so a second quick tap is dropped instead of starting the
            // mission twice.
            isLoading.value = true
            dailyMissionActionCreator.achieveMission(mission)
            dailyMissionEopLogger.sendSimple(
                service = EopService.DailyMission,
                action = EopAction.Tap,
                page = TrackingKey.DailyMissionKey,
                contents = "button_mission",
            )
        }
    }

    fun onClickAboutMilestoneBonusButton() {
        isAboutMilestoneBonusDialogVisible.value = true
    }

    fun onClickAboutWeeklyBonusButton() {
        isAboutWeeklyBonusDialogVisible.value = true
    }

    /** Both dialogs share this handler, so it clears whichever one is shown. */
    fun onDismissDialogRequest() {
        isAboutMilestoneBonusDialogVisible.value = false
        isAboutWeeklyBonusDialogVisible.value = false
    }

    /**
     * The three link handlers below differ only in their caller. Each one queues a
     * NavigateToWebView for the given uri.
     */
    fun onClickActionDetail(uri: Uri) {
        events.update { it + DailyMissionEvent.NavigateToWebView(uri) }
    }

    fun onClickActionHistory(uri: Uri) {
        events.update { it + DailyMissionEvent.NavigateToWebView(uri) }
    }

    fun onClickPointHistory(uri: Uri) {
        events.update { it + DailyMissionEvent.NavigateToWebView(uri) }
    }

    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) {
        // The click is logged before navigation is queued, so the log is sent even if the event is
        // never consumed.
        customizeAreaEventLogger.logClick(inHouseBanner)
        events.update { it + DailyMissionEvent.NavigateToCustomizeArea(inHouseBanner) }
    }

    fun onAppearInHouseBanner(inHouseBanner: InHouseBanner) {
        // Only logs a view; it changes no state and queues no event.
        customizeAreaEventLogger.logView(inHouseBanner)
    }
}
