package com.m3.app.android.feature.pharmacisttop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.Resource
import com.m3.app.android.domain.abtest.AbTest
import com.m3.app.android.domain.chiken.ChikenActionCreator
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.BannerFlow
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.domain.user.UserStore
import com.m3.app.shared.feature.eop.TopEopTracker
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
     * Both flags start false, so Loaded states report the features off until onResume has run.
     */
    private val isFeatureAEnabled = MutableStateFlow(false)
    private val isFeatureBEnabled = MutableStateFlow(false)

    val uiState: StateFlow<PharmacistTopState> = combine(
        contentsStore.loading,
        userStore.user,
        isFeatureAEnabled,
        isFeatureBEnabled
    ) { isLoading, user, isFeatureAEnabled, isFeatureBEnabled ->
        when (user) {
            is Resource.Loading -> PharmacistTopState.Loading
            is Resource.Error -> user.previousValue?.let {
                // On an error, the last successful user value still drives a Loaded state; Failed
                // is shown only when no earlier value exists.
                PharmacistTopState.Loaded(
                    isLoading,
                    it.medCertificationType,
                    isFeatureAEnabled,
                    isFeatureBEnabled
                )
            } ?: PharmacistTopState.Failed
            is Resource.Success -> PharmacistTopState.Loaded(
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
            pharmacistTopStore.refreshEvents.flow.collect { event ->
                if (!event.handled) {
                    pendingEvents.update { it + BaseFragment.NavigateToCustomizeArea(event.content) }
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
                            pendingEvents.update { it + BaseFragment.Empty() }
                        }
                        event.handled = true
                    }
                }
        }

        // Errors from any of the store's event streams are queued for display.
        BannerFlow(
            onError = { e: AppException -> pendingEvents.update { it + BaseFragment.ShowError(e) } },
            merge(
                pharmacistTopStore.reloadEvents,
                pharmacistTopStore.filterEvents,
                pharmacistTopStore.closeEvents,
                pharmacistTopStore.sortEvents,
                pharmacistTopStore.deleteEvents,
                pharmacistTopStore.retryEvents,
                pharmacistTopStore.selectEvents
            )
        ).launchIn(viewModelScope)
    }

    fun removeEvent(event: BaseFragment) {
        // Removal matches by content, so every queued entry with equal content is dropped, not
        // only the given instance.
        pendingEvents.update { list -> list.filter { it.content != event.content } }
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
