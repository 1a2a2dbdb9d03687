/*
 * Merges the store's item and modal flows with a local loading flag into one TorveNorState, and
 * keeps a list of pending events for the UI. onResume, called directly or from the lifecycle
 * callback, asks the action creator to load the item and the modal content and logs a page view.
 * The complete and refresh buttons go through completeTorveNor and reloadTorveNor. The handlers
 * for store reload and error events clear the loading flag, and errors also queue an ErrorEvent.
 */
package com.m3.app.android.feature.torvenor

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customizearea.BannerFlow
import com.m3.app.android.domain.torvenor.TorveNorActionCreator
import com.m3.app.android.domain.torvenor.TorveNorStore
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.TorveNorEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.result.Resource
import app.tracking.keys.TrackingKey

class TorveNorViewModel(
    val torveNorEopLogger: TorveNorEopLogger,
    torveNorStore: TorveNorStore,
    val torveNorActionCreator: TorveNorActionCreator,
) : ViewModel(),
    DefaultLifecycleObserver {
    val isLoading = MutableStateFlow(false)
    /**
     * Recomputed whenever any of the three sources emits, so toggling isLoading alone re-emits
     * Success with the same item.
     */
    val uiState: StateFlow<TorveNorState> =
        combine(
            torveNorStore.state,
            torveNorStore.modalState,
            isLoading,
        ) { torveNorItem, torveNorModalContent, isLoading ->
            when (torveNorItem) {
                Resource.Loading -> {
                    TorveNorState.Loading
                }

                is Resource.Error -> {
                    TorveNorState.Error
                }

                is Resource.Success -> {
                    TorveNorState.Success(
                        torveNorItem = torveNorItem.value,
                        modalContent = torveNorModalContent,
                        isCompleteTorveNorIndicatorVisible = isLoading,
                    )
                }

                is Resource.Refreshing -> {
                    // Keeps showing the old item during a refresh. A Refreshing value with no
                    // previous value falls back to Loading, like a first load.
                    val previousValue = torveNorItem.previousValue
                    if (previousValue != null) {
                        TorveNorState.Success(
                            torveNorItem = previousValue,
                            modalContent = torveNorModalContent,
                            isCompleteTorveNorIndicatorVisible = isLoading,
                        )
                    } else {
                        TorveNorState.Loading
                    }
                }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2),
            initialValue = TorveNorState.Loading,
        )
    /**
     * Events are held as a list inside a StateFlow, so several can be pending at once until the
     * handler removes them.
     */
    val events = MutableStateFlow<List<TorveNorEvent>>(emptyList())

    init {
        BannerFlow(
            {
                // ローディング表示を閉じる
                isLoading.value = false
            },
            torveNorStore.reloadEvents,
        ).launchIn(viewModelScope)
        BannerFlow(
            { exception ->
                isLoading.value = false
                // Appends rather than replaces, so an error that is not yet handled is not lost
                // when a new one arrives.
                events.update { it + TorveNorEvent.ErrorEvent(exception) }
            },
            torveNorStore.errorEvents,
        ).launchIn(viewModelScope)
    }

    // イベント削除
    fun removeEvent(event: TorveNorEvent) {
        events.update { list ->
            list.filter {
                // Drops every entry with a matching key, so all queued InAppReview entries go at
                // once because they share one key.
                it.key != event.key
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Routes the lifecycle callback to the public overload, so lifecycle and manual calls
        // follow one path.
        onResume()
    }

    fun onResume() {
        torveNorActionCreator.loadTorveNor()
        torveNorActionCreator.loadModalContent()
        // A page view is logged on every resume, not only on the first one.
        torveNorEopLogger.sendSimple(service = EopService.TorveNor, action = EopAction.PageView, page = TrackingKey.TorveNor, contents = "default")
    }

    fun onClickCompleteTodayTorveNor() {
        completeTorveNor(this)
    }

    fun onClickRefresh() {
        reloadTorveNor(this)
    }
}
