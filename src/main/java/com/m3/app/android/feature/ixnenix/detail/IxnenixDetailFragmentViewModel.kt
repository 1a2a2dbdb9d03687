/*
 * Drives the Ixnenix detail screen: on creation it asks the action creator to load one content
 * item, then watches the store for that item's detail and for errors. A loaded detail sets the
 * page URL and hides the loading indicator. An error also hides the indicator and is passed on to
 * the screen as a one-off event.
 */
package com.m3.app.android.feature.ixnenix.detail

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.ixnenix.IxnenixActionCreator
import com.m3.app.android.domain.ixnenix.IxnenixStore
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class IxnenixDetailFragmentViewModel(
    ixnenixStore: IxnenixStore,
    ixnenixActionCreator: IxnenixActionCreator,
    private val contentIdValue: Int,
    categoryId: IxnenixCategoryId
) :
    ViewModel() {
    @AssistedFactory
    interface Factory {
        fun create(contentId: Int, categoryId: IxnenixCategoryId): IxnenixDetailFragmentViewModel
    }

    /**
     * The screen starts with no URL and the loading indicator shown, and stays that way until the
     * store delivers a detail or an error.
     */
    data class State(
        val url: Uri? = null,
        val isLoadingVisible: Boolean = true
    )

    private val _uiState = MutableStateFlow(State())
    val uiState: MutableStateFlow<State>
        get() = _uiState

    private val _errorEvents = MutableSharedFlow<AppException>()
    val errorEvents: SharedFlow<AppException>
        get() = _errorEvents
    private val contentId = lazy { IxnenixContentId(contentIdValue) }

    init {
        // Details arrive as a map keyed by content id. Emissions with no entry for this id are
        // dropped, so loads of other items leave this screen unchanged.
        ixnenixStore.details
            .mapNotNull { map -> map[contentId.value] }
            .onEach { detail ->
                _uiState.update {
                    // A fresh state is built from the detail rather than copied, setting both
                    // fields at once.
                    State(url = detail.url, isLoadingVisible = false)
                }
            }.launchIn(viewModelScope)


        ixnenixStore.errors
            .onEach { exception ->
                _uiState.update { it.copy(isLoadingVisible = false) }
                // The event waits for a collector before it is emitted, since the shared flow has
                // no replay or buffer.
                _errorEvents.subscriptionCount.first { it > 0 }
                _errorEvents.emit(exception)
            }.launchIn(viewModelScope)


        // The load is requested once per view model, last in init, after both collectors have been
        // launched.
        ixnenixActionCreator.loadDetail(contentId.value, categoryId)
    }
}
