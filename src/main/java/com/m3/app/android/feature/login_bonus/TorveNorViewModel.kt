/*
 * Builds the screen state by merging the store's main state, its modal content and a local loading
 * flag into one StateFlow. It also collects the store's loading and error emissions into local
 * flows. As a lifecycle observer, it starts both loads and logs a page-view event when its owner
 * is created, so it must be added to that lifecycle for onCreate to run. Each error is appended to
 * a list, so earlier errors are kept rather than replaced.
 */
package com.m3.app.android.feature.login_bonus

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.m3.app.android.domain.login_bonus.TorveNorActionCreator
import com.m3.app.android.domain.login_bonus.TorveNorStore
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.logEvent
import page.EopPage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

internal class TorveNorViewModel(
    private val torveNorEopLogger: EopLogger,
    torveNorStore: TorveNorStore,
    private val torveNorActionCreator: TorveNorActionCreator
) : ViewModel(), DefaultLifecycleObserver {

    private val isLoading = MutableStateFlow(false)

    /**
     * Recomputes whenever any of the three inputs changes. Upstream collection stops five seconds
     * after the last subscriber leaves, and Empty is shown until the first combined value arrives.
     */
    val uiState: StateFlow<TorveNorUiState> = combine(
        torveNorStore.state,
        torveNorStore.modalContent,
        isLoading
    ) { torveNorState, modalContent, torveNorModalContentIsLoading ->
        torveNorUiState(
            torveNorState = torveNorState,
            modalContent = modalContent,
            isLoading = torveNorModalContentIsLoading
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = TorveNorUiState.Empty
    )

    private val errors = MutableStateFlow<List<TorveNorUiEvent>>(emptyList())

    init {
        // Every emission copies the value the store emits into the local flag.
        torveNorStore.isLoading.onEach {
            isLoading.value = it
        }.launchIn(viewModelScope)

        torveNorStore.errors.onEach { exception ->
            isLoading.value = false
            errors.update {
                it + TorveNorUiEvent.Error(exception)
            }
        }.launchIn(viewModelScope)
    }

    override fun onCreate(owner: LifecycleOwner) {
        torveNorActionCreator.loadTorveNor()
        torveNorActionCreator.loadModalContent()
        torveNorEopLogger.logEvent(
            service = EopService.TorveNor,
            action = EopAction.PageView,
            page = EopPage.TorveNor,
            positionDetail = "default"
        )
    }
}
