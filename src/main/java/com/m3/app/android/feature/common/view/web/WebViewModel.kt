/*
 * Backs a web screen: dispatch turns page-load events into a progress value in state, and onCreate
 * forwards deep links from the store as one-time ConsumableEvent effects. Forwarding runs only
 * once this object is added as an observer of a lifecycle owner.
 */
package com.m3.app.android.feature.common.view.web

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WebViewModel(
    savedStateHandle: SavedStateHandle,
    private val deepLinkStore: DeepLinkStore,
) : ViewModel(), EventStore<WebViewModel.Event, WebViewModel.Effect, WebViewModel.State>,
    DefaultLifecycleObserver {

    /** The page to show, from the starting Intent (WebActivity.createIntent). */
    val webUrl by lazy {
        // Resolved on first access and then cached; the cast throws ClassCastException if the
        // supplied value is not a Uri.
        WebArgumentSupplier(1, savedStateHandle).invoke() as Uri
    }

    /**
     * loadingProgress is null before any page event and again 200 ms after a page finishes.
     */
    data class State(
        val loadingProgress: Int? = null,
    )

    sealed interface Event {
        data class OnProgressChanged(val progress: Int) : Event
        object PageStarted : Event
        object PageFinished : Event
    }

    sealed interface Effect {
        data class DeepLink(val appDeepLink: DeepLinkDestination) : Effect
    }

    private val mutableState = MutableStateFlow(State())
    override val state: StateFlow<State>
        get() = mutableState

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped.
     */
    private val mutableEffects = MutableSharedFlow<ConsumableEvent<Effect>>(replay = 0)
    override val effects: Flow<ConsumableEvent<Effect>>
        get() = mutableEffects

    override fun dispatch(event: Event) {
        when (event) {
            is Event.OnProgressChanged -> {
                mutableState.update {
                    it.copy(
                        loadingProgress = event.progress
                    )
                }
            }

            Event.PageStarted -> {
                // Starts at 1 so the state is non-null, marking a load under way, before any
                // OnProgressChanged arrives.
                mutableState.update {
                    it.copy(
                        loadingProgress = 1
                    )
                }
            }

            Event.PageFinished -> {
                mutableState.update {
                    it.copy(
                        loadingProgress = 100
                    )
                }
                // Keep the full progress visible briefly before hiding it.
                viewModelScope.launch {
                    // Example: PageFinished sets 100, then 200 ms later the value becomes null;
                    // this runs in viewModelScope, so it is cancelled if the ViewModel is cleared
                    // first.
                    delay(200)
                    mutableState.update {
                        it.copy(
                            loadingProgress = null,
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            // Collection runs only while the owner is at least STARTED and starts again from
            // scratch each time it returns there.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events already handled are skipped, so a deep link forwarded once is not sent
                // again when collection restarts.
                deepLinkStore.events.collect { event ->
                    if (event.handled) return@collect
                    val (appDeepLink, _) = event.peekContent()
                    mutableEffects.emit(ConsumableEvent(Effect.DeepLink(appDeepLink)))
                    event.handled = true
                }
            }
        }
    }
}
