/*
 * A view model for a detail screen that pages through a list of content ids. It keeps the current
 * position in a state flow and turns outside events into navigation events. When it is built, it
 * logs one page view and subscribes to content click events, and each click becomes a Back event.
 * After the screen passes its view lifecycle owner to onCreate, unhandled deep link events become
 * DeepLink events while that view is started. Up and down clicks move the position but keep it
 * inside the list.
 */
package com.m3.app.android.feature.ixnenix.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.toEopLauncher
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.IxnenixEopLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.SyncedLogger
import mapping.toEopCategory

class IxnenixDetailViewModel(
    private val ixnenixEopLogger: IxnenixEopLogger,
    contentsStore: ContentsStore,
    private val deepLinkStore: DeepLinkStore,
    private val categoryId: IxnenixCategoryId,
    contentIdList: List<IxnenixContentId>,
    position: Int,
    launcherId: LauncherId,
) : ViewModel() {
    data class State(
        val contentIdList: List<IxnenixContentId>,
        val position: Int,
        val navEvents: List<NavEvent>,
    ) {
        fun withPosition(position: Int): State = State(
            contentIdList = contentIdList,
            position = position,
            navEvents = navEvents,
        )
    }

    sealed class NavEvent {
        object Back : NavEvent()
        data class DeepLink(val appDeepLink: DeepLinkDestination) : NavEvent()
    }

    internal val state = MutableStateFlow(
        State(
            contentIdList = contentIdList,
            position = position,
            navEvents = emptyList(),
        ),
    )
    /**
     * Because replay is 1, the latest navigation event is kept for a collector that subscribes
     * after it was emitted.
     */
    internal val navEvents = MutableSharedFlow<Event<NavEvent>>(replay = 1)

    /**
     * This is computed on first read. An Other category logs a warning and then falls back to
     * Clinical, so an unknown category is tracked the same way as Clinical.
     */
    internal val eopPage: TrackingKey by lazy {
        when (categoryId) {
            IxnenixCategoryId.Clinical -> TrackingKey.Clinical
            IxnenixCategoryId.Lifestyle -> TrackingKey.Lifestyle
            is IxnenixCategoryId.Other -> {
                SyncedLogger.instance.warn("Unknown category: $categoryId")
                TrackingKey.Clinical
            }
        }
    }

    init {
        // This is collected in viewModelScope, so clicks turn into Back events for the whole life
        // of the view model, even while no screen is started.
        contentsStore.clickEvents
            .onEach { navEvents.emit(Event(NavEvent.Back)) }
            .launchIn(viewModelScope)

        // Log the page view to EOP
        val launcher = launcherId.toEopLauncher()
        val category = categoryId.toEopCategory()
        // This runs in init, so the page view is logged once per view model instance, not once per
        // view recreation.
        ixnenixEopLogger.logPage(
            service = EopService.Ixnenix,
            page = IxnenixEopLogger.pageFor(category),
            launcher = launcher,
        )
    }

    fun onCreate(viewLifecycleOwner: LifecycleOwner) {
        viewModelScope.launch {
            // Collection runs only while the owner is STARTED, stops on STOP and restarts on the
            // next start. Each call to onCreate launches its own collection.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deepLinkStore.events
                    .filterNot { it.handled }
                    .collect { event ->
                        val deepLink = event.content.appDeepLink
                        navEvents.emit(Event(NavEvent.DeepLink(deepLink)))
                        // The event is marked handled after it is emitted, so the filter drops it
                        // if the flow delivers it again on a later start.
                        event.handled = true
                    }
            }
        }
    }

    /** Moves to the previous post; the first one stays. */
    fun onUpClick() {
        // At position 0 the same state is returned, so the flow does not change.
        state.update { if (it.position > 0) it.withPosition(it.position - 1) else it }
    }

    /** Moves to the next post; the last one stays. */
    fun onDownClick() {
        // With three ids, position 2 stays at 2. With an empty list the bound is -1, so the
        // position never grows.
        state.update { if (it.position < it.contentIdList.size - 1) it.withPosition(it.position + 1) else it }
    }

    interface Factory {
        fun create(
            categoryId: IxnenixCategoryId,
            contentIdList: List<IxnenixContentId>,
            position: Int,
            launcherId: LauncherId,
        ): IxnenixDetailViewModel
    }
}
