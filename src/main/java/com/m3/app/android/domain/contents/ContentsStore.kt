package com.m3.app.android.domain.contents

import com.m3.app.android.FilteredFlow
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Each subscription runs in GlobalScope, so it lives as long as the process and is never cancelled
 * with this store.
 */
class ContentsStore(dispatcher: Dispatcher) {
    /**
     * Both ActionUpdateReload and ActionUpdateContents feed this flow, so collectors cannot tell
     * them apart by flow alone.
     */
    val updates = MutableSharedFlow<Any?>()
    val loading = MutableStateFlow(false)
    /**
     * With no replay and no buffer, emit suspends until subscribers take the value; with no
     * subscribers the value is dropped.
     */
    val refreshRequests = MutableSharedFlow<Any?>(replay = 0)
    val selectRequests = MutableSharedFlow<Any?>(replay = 0)
    val clickEvents = MutableSharedFlow<Any?>()
    val selectedItem = MutableStateFlow<Any?>(null)
    val dismissEvents = MutableSharedFlow<Any?>()
    val reloadEvents = MutableSharedFlow<Any?>()
    val errorEvents = MutableSharedFlow<Any?>()

    init {
        dispatcher.observe(ContentsAction.ReloadAction::class)
            .onEach { updates.emit(it) }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.CategorySelectAction::class)
            .onEach { selectRequests.emit(it) }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.ClickAction::class)
            .onEach { clickEvents.emit(it) }
            .launchIn(GlobalScope)

        // Mode 2 of FilteredFlow is passed here; selectedItem keeps the last value set, whether a
        // link or null.
        FilteredFlow(dispatcher.observe(DeepLinkAction.Dispatch::class).map { it.appDeepLink }, 2)
            .onEach { selectedItem.value = it }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.ScrollAction::class)
            .onEach { errorEvents.emit(it) }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.DismissAction::class)
            .onEach { dismissEvents.emit(it) }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.SwipeAction::class)
            .onEach { refreshRequests.emit(it) }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.ErrorAction::class)
            .onEach { reloadEvents.emit(it) }
            .launchIn(GlobalScope)

        dispatcher.observe(ContentsAction.RetryAction::class)
            .onEach { updates.emit(it) }
            .launchIn(GlobalScope)

        // Any auth event clears the selection, including one that arrives after a deep link has
        // set it.
        dispatcher.observe(AuthEvent::class)
            .onEach { selectedItem.value = null }
            .launchIn(GlobalScope)
    }
}
