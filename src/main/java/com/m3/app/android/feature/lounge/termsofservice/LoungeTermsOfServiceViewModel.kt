/*
 * Drives the terms of service screen. onClickAgree raises loading and asks the action creator to
 * agree, then the store's flows clear loading and queue events. Agreement and cancellation end as
 * Finish, and store errors end as ShowError, all in one list that the screen reads and must prune
 * with removeEvent.
 */
package com.m3.app.android.feature.lounge.termsofservice

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.LoungeEopLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

class LoungeTermsOfServiceViewModel(
    val loungeEopLogger: LoungeEopLogger,
    val loungeActionCreator: LoungeActionCreator,
    loungeStore: LoungeStore
) : ViewModel(), DefaultLifecycleObserver {

    private val isLoading = MutableStateFlow(false)

    val uiState: StateFlow<LoungeTermsOfServiceUiState> = isLoading
        .map { LoungeTermsOfServiceUiState(it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2000),
            initialValue = LoungeTermsOfServiceUiState()
        )

    /**
     * An event not passed to removeEvent stays in this list.
     */
    private val _events = MutableStateFlow<List<LoungeTermsOfServiceEvent>>(emptyList())
    val events: StateFlow<List<LoungeTermsOfServiceEvent>> = _events.asStateFlow()

    init {
        loungeStore
            .termsOfServiceAgreed
            .onEach {
                // Any agreed signal ends loading, even one not started by onClickAgree.
                isLoading.value = false
                _events.update { list ->
                    list + LoungeTermsOfServiceEvent.Finish(
                        isAgreed = true
                    )
                }
            }
            .launchIn(viewModelScope)

        // Each store error of the terms of service queues a ShowError event carrying that exception.
        loungeStore
            .muteEventFlow
            .onEach { error ->
                isLoading.value = false
                _events.update { list ->
                    list + LoungeTermsOfServiceEvent.ShowError(
                        exception = error
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    fun removeEvent(
        event: LoungeTermsOfServiceEvent
    ) {
        // Retries until compareAndSet wins, so an event appended by a collector between the read
        // and the write is not lost.
        while (true) {
            val old = _events.value
            // Matches by name, not equality: two Finish(true) events are equal data objects but
            // have different names, so only the handled one is removed.
            val new = old.filterNot { item -> item.name == event.name }
            if (_events.compareAndSet(old, new)) {
                break
            }
        }
    }

    /**
     * Runs only while this view model is registered as a lifecycle observer; each resume sends one
     * page view.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        loungeEopLogger.send(
            service = EopService.Lounge,
            action = EopAction.PageView,
            page = TrackingKey.Default,
            contents = "lounge_terms"
        )
    }

    /** Sends the agreement; the store's agreed event closes the screen. */
    fun onClickAgree() {
        isLoading.value = true
        loungeActionCreator.agreeTermsOfService()
    }

    /** Leaves without agreeing. */
    fun onClickCancel() {
        // Leaves isLoading and the store untouched.
        _events.update { list -> list + LoungeTermsOfServiceEvent.Finish(isAgreed = false) }
    }
}
