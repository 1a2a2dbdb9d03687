package com.m3.app.android.feature.pharmacisttop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.Resource
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.abtest.AbTest
import com.m3.app.android.domain.chiken.ChikenActionCreator
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.BannerFlow
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.domain.user.UserStore
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.TopEopTracker
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class PharmacistTopViewModel(
    private val topEopLogger: TopEopTracker,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
    private val chikenActionCreator: ChikenActionCreator,
    userStore: UserStore,
    pharmacistTopStore: PharmacistTopStore,
    private val abTest: AbTest,
) : ViewModel() {
    /**
     * Both flags start false, so Success states report the features off until onResume has run.
     */
    private val isFeatureAEnabled = MutableStateFlow(false)
    private val isFeatureBEnabled = MutableStateFlow(false)

    val uiState: StateFlow<PharmacistTopState> = combine(
        contentsStore.loading,
        userStore.state,
        isFeatureAEnabled,
        isFeatureBEnabled
    ) { isLoading, user, isFeatureAEnabled, isFeatureBEnabled ->
        when (user) {
            is Resource.Loading -> PharmacistTopState.Loading
            is Resource.Error -> user.previousValue?.let {
                // On an error, the last successful user value still drives a Success state; Error
                // is shown only when no earlier value exists.
                PharmacistTopState.Success(
                    isLoading,
                    it.medCertificationType,
                    isFeatureAEnabled,
                    isFeatureBEnabled
                )
            } ?: PharmacistTopState.Error
            is Resource.Success -> PharmacistTopState.Success(
                isLoading,
                user.value.medCertificationType,
                isFeatureAEnabled,
                isFeatureBEnabled
            )
            is Resource.Refreshing -> PharmacistTopState.Loading
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2), PharmacistTopState.Loading)

    private val pendingEvents = MutableStateFlow<List<BaseFragment>>(emptyList())
    val pendingEventsView = pendingEvents.asStateFlow()

    init {
        viewModelScope.launch {
            pharmacistTopStore.refresh.collect { event ->
                if (!event.handled) {
                    pendingEvents.update { it + BaseFragment.NavigateToDeepLink(event.content) }
                    // Marking the event handled after queueing it keeps a replayed or re-collected
                    // event from being queued twice.
                    event.handled = true
                }
            }
        }

        viewModelScope.launch {
            contentsStore.selectRequests
                .filter { it.content.service == M3Service.TOP }
                .collect { event ->
                    if (!event.handled) {
                        if (event.content.scrollToTop) {
                            // Only TOP-service select requests that ask for scroll-to-top queue an
                            // event; other requests are marked handled with nothing queued.
                            pendingEvents.update { it + BaseFragment.Finished() }
                        }
                        event.handled = true
                    }
                }
        }

        // Errors from any of the store's event streams are queued for display.
        BannerFlow(
            action = { e: AppException -> pendingEvents.update { it + BaseFragment.ShowError(e) } },
            upstream = merge(
                pharmacistTopStore.errorPharmacist,
                pharmacistTopStore.errorTab,
                pharmacistTopStore.errorSearch,
                pharmacistTopStore.errorDetail,
                pharmacistTopStore.errorReview,
                pharmacistTopStore.errorProfile,
                pharmacistTopStore.errorFilter
            )
        ).launchIn(viewModelScope)
    }

    fun removeEvent(event: BaseFragment) {
        // Removal matches by label, which each event gets fresh, so only the given instance is
        // dropped.
        pendingEvents.update { list -> list.filter { it.label != event.label } }
    }

    /**
     * The TOP page view, sent on each resume. Coming back from the web screen, where a chiken
     * enquete may have been answered, also reloads the chiken lists.
     */
    fun sendTopPageView(isChikenActionNecessary: Boolean) {
        topEopLogger.sendSimple(EopService.Top, EopAction.PageView, TrackingKey.PharmacistTop, "pharmacist_top")
        if (isChikenActionNecessary) {
            chikenActionCreator.updateAllCategories()
        }
    }

    /** Pull to refresh reloads every service of the contents; the store's loading flag drives the indicator. */
    fun onPullToRefresh() {
        contentsActionCreator.updateAllServices()
    }

    /** The retry of the error snackbar reloads as pull to refresh does. */
    fun onClickErrorAction() {
        contentsActionCreator.updateAllServices()
    }

    /**
     * The flags are re-read on every resume, so a changed assignment shows up without recreating
     * the view model.
     */
    fun onResume() {
        viewModelScope.launch {
            // Target 3 enables both features; targets 1 and 2 enable A and B respectively.
            isFeatureAEnabled.value =
                abTest.isCaDesignTarget1() || abTest.isCaDesignTarget3()

            isFeatureBEnabled.value =
                abTest.isCaDesignTarget2() || abTest.isCaDesignTarget3()
        }
    }
}
