/*
 * Turns dispatched load states and logout events into shared category lists and a workshop list
 * for the category with id 1. Every load state first fires reloadTrigger, and only a Loaded state
 * then publishes its categories. A completed logout publishes an empty category list, which
 * empties workshops.
 */
package com.m3.app.android.domain.ninteiyakuzaishi

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class NinteiyakuzaishiStore(dispatcher: Dispatcher, scope: CoroutineScope) {
    /**
     * Replays the latest list to new collectors, so late subscribers still see the current
     * categories.
     */
    val categories = MutableSharedFlow<List<Category<NinteiyakuzaishiWorkshop>>>(replay = 1)
    /**
     * Has no replay, so collectors that subscribe late miss earlier signals.
     */
    val reloadTrigger = MutableSharedFlow<Unit>()
    /**
     * Starts eagerly with an empty list and recomputes on each categories emission.
     */
    val workshops: StateFlow<List<NinteiyakuzaishiWorkshop>> = categories.map { categories ->
        categories
                // keep only the category with id 1
                .filter { category -> category.id == 1 }
                .flatMap { it.items }
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    init {
        dispatcher.observe(NinteiyakuzaishiAction.LoadState::class).onEach { state ->
            reloadTrigger.emit(Unit)
            // Other load states only fire the trigger and leave the categories unchanged.
            if (state is NinteiyakuzaishiAction.LoadState.Loaded) {
                categories.emit(state.categories)
            }
        }.launchIn(scope)
        dispatcher.observe(AuthEvent.LogoutEvent::class).onEach { event ->
            if (event is AuthEvent.LogoutEvent.LogoutComplete) {
                categories.emit(emptyList())
            }
        }.launchIn(scope)
    }
}
