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
import com.m3.app.shared.feature.eop.EopMedicineFeature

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

/**
 * Screen state for the daily mission page, merged from the mission store, the customize-area
 * banner and local loading, refreshing and error flags. Also a lifecycle observer so page views
 * are logged on resume.
 */
class DailyMissionViewModel(
    private val dailyMissionActionCreator: DailyMissionActionCreator,
    dailyMissionStore: DailyMissionStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    customizeAreaStore: CustomizeAreaStore,
    private val dailyMissionEopLogger: EopMedicineFeature,
) : ViewModel(), DefaultLifecycleObserver {
    private val banner = MutableStateFlow<InHouseBanner?>(null)
    private val isLoading = MutableStateFlow(false)
    private val isRefreshing = MutableStateFlow(false)
    private val hasError = MutableStateFlow(false)

    /**
     * Keeps upstream collection alive for 2000 ms after the last subscriber leaves, so a
     * configuration change does not restart it.
     */
    val uiState: StateFlow<DailyMissionState> = combineSixFlows(
        dailyMissionStore.state,
        dailyMissionStore.modalContent,
        banner,
        isLoading,
        isRefreshing,
        hasError,
    ) { resource, modalContent, inHouseBanner, isLoading, isRefreshing, hasError ->
        when (resource) {
            Resource.Loading -> DailyMissionState.LoadingState
            is Resource.Success<*> -> (resource.value as? DailyMissionAvailableItem)?.let {
                DailyMissionState.SuccessState(
                    it,
                    modalContent,
                    inHouseBanner,
                    isLoading,
                    isRefreshing,
                    hasError
                )
            }
                ?: DailyMissionState.ErrorState

            is Resource.Refreshing<*> -> {
                // With no previous value a refresh is shown as a full loading screen; with one,
                // the old content stays visible while refreshing.
                resource.previousValue?.let {
                    val value =
                        it as? DailyMissionAvailableItem ?: return@combineSixFlows DailyMissionState.ErrorState
                    DailyMissionState.SuccessState(
                        value,
                        modalContent,
                        inHouseBanner,
                        isLoading,
                        isRefreshing,
                        hasError
                    )
                }
                    ?: DailyMissionState.LoadingState
            }

            is Resource.Error -> DailyMissionState.ErrorState
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2.seconds.inWholeMilliseconds), DailyMissionState.LoadingState)

    /**
     * Handled events stay in this list until removeEvent is called, so one event can be seen by
     * several collections.
     */
    private val events = MutableStateFlow<List<DailyMissionEvent>>(emptyList())
    val eventsFlow = events.asStateFlow()

    init {
        val callSite = InHouseBannerDisplaySite.DailyMission
        val inHouseBannerFlow =
            customizeAreaStore.observeInHouseBanner(
                callSite = callSite,
                scope = viewModelScope,
            )

        // Any store state other than Loading clears the local loading flag, whether it ends in
        // success or error.
        dailyMissionStore.state.filter { it !is Resource.Loading }.onEach {
            isLoading.value = false
        }.launchIn(viewModelScope)

        // Every store event adds a new Reset with its own key, so repeated events are never
        // merged.
        dailyMissionStore.events.onEach {
            isLoading.value = false
            events.update {
                it.plus(DailyMissionEvent.Reset())
            }
        }.launchIn(viewModelScope)
        dailyMissionStore.error.onEach { error ->
            isLoading.value = false
            events.update { it.plus(DailyMissionEvent.ShowError(error)) }
        }
            .launchIn(viewModelScope)

        // Each banner emission picks one item via RotatingPicker; a null result clears the banner.
        inHouseBannerFlow
            .onEach { banner.value = RotatingPicker.nextItem(it) }
            .launchIn(viewModelScope)

        // データを取得
        dailyMissionActionCreator.loadItem()
        dailyMissionActionCreator.loadModalContent()
        // Loads banners only for the daily mission site, matching the site observed above.
        customizeAreaActionCreator.loadInHouseBanners(
            screenTrackingKey = TrackingKey.DailyMissionKey.value,
            callSites = listOf(callSite),
        )
    }

    /**
     * Removes by key, not by equality, so only that one instance goes even if other events hold
     * equal data.
     */
    fun removeEvent(event: DailyMissionEvent) {
        events.update { it.filterNot { e -> e.key == event.key } }
    }

    /**
     * Sends a page view every time the owner resumes, including returns from other screens.
     */
    override fun onResume(owner: LifecycleOwner) {
        dailyMissionEopLogger.sendSimple(
            service = EopService.DailyMission,
            action = EopAction.PageView,
            referrerTrackingKey = TrackingKey.DailyMissionKey,
            label = "daily_mission",
        )
    }
}
