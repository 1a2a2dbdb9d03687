/*
 * Turns the contents store and A/B-test results into screen state and a queue of one-shot events
 * for the TOP service. The loading flag and two feature flags are combined into AlraBexUiState,
 * which stays shared only while subscribed plus 2 ms. Each unhandled TOP select request that asks
 * to scroll to top appends a ScrollToTop event, which stays in pendingEvents until removeEvent
 * drops it. Pull to refresh and the error retry both call updateAllServices.
 */
package com.m3.app.android.feature.alrabex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.abtest.AbTest
import com.m3.app.android.domain.chiken.ChikenActionCreator
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.shared.feature.eop.TopScreenTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AlraBexViewModel(
    val topEopLogger: TopScreenTracker,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
    val chikenActionCreator: ChikenActionCreator,
    private val abTest: AbTest,
) : ViewModel() {

    /**
     * Becomes isSizeChangeTarget, and stays false until onResume has read the A/B test.
     */
    private val featureEnabled = MutableStateFlow(false)
    /**
     * Becomes isPositionChangeTarget, and is also false until onResume sets it.
     */
    private val secondaryFeatureEnabled = MutableStateFlow(false)

    /**
     * Arguments are positional, so the order loading, featureEnabled, secondaryFeatureEnabled must
     * match the AlraBexUiState constructor.
     */
    val uiState = combine(
        contentsStore.loading,
        featureEnabled,
        secondaryFeatureEnabled,
        ::AlraBexUiState,
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(2),
        initialValue = AlraBexUiState(
            isRefreshing = false,
            isSizeChangeTarget = false,
            isPositionChangeTarget = false,
        ),
    )

    /**
     * Events pile up until removed by key, so a collector sees every unconsumed event even if
     * several arrive at once.
     */
    private val pendingEvents = MutableStateFlow<List<AlraBexEvent>>(emptyList())
    val pendingEventsFlow = pendingEvents.asStateFlow()

    init {
        viewModelScope.launch {
            contentsStore.selectRequests
                .filter { it.content.service == M3Service.TOP }
                .collect { event ->
                    if (event.handled.not()) {
                        if (event.content.scrollToTop) {
                            pendingEvents.update { list ->
                                list + AlraBexEvent.ScrollToTop()
                            }
                        }

                        // This is set even when no scroll was asked for, so each request is acted
                        // on once and a later re-delivery is skipped.
                        event.handled = true
                    }
                }
        }
    }

    fun removeEvent(event: AlraBexEvent) {
        pendingEvents.update { list ->
            list.filter { it.key != event.key }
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

    fun onResume() {
        viewModelScope.launch {
            // Target 3 enables both flags. For example, target 2 alone gives featureEnabled false
            // and secondaryFeatureEnabled true.
            featureEnabled.value = abTest.isCaDesignTarget1() ||
                abTest.isCaDesignTarget3()
            secondaryFeatureEnabled.value = abTest.isCaDesignTarget2() ||
                abTest.isCaDesignTarget3()
        }
    }
}
