/*
 * Holds the latest category list delivered through the dispatcher and derives job positions from
 * it. Subscriptions started in init on the given scope fill categories from loaded API events,
 * clear it on logout, and signal refresh on every API event.
 */
package com.m3.app.android.domain.pcareer

import session.ActionsViewEvent
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import api.ApiClient

class PcareerStore(
    dispatcher: Dispatcher,
    scope: CoroutineScope
) {

    /**
     * A replay of one lets collectors that start late still receive the last list.
     */
    val categories = MutableSharedFlow<List<Category<JobPosition>>>(replay = 1)

    // Items of the categories whose id is 1, flattened into one list
    val jobPositions = categories
        .map { it.filter { it.id == 1 }.flatMap { it.items } }
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    val refresh = MutableSharedFlow<Unit>()

    init {
        dispatcher.subscribe<ApiClient.Event>()
            .onEach {
                // Sent for every API event, not only Loaded, and before categories changes; with
                // no replay, only collectors active at that moment see it.
                refresh.emit(Unit)

                when (it) {
                    is ApiClient.Event.Loaded -> categories.emit(it.items)
                    else -> {}
                }
            }
            .launchIn(scope)
        dispatcher.subscribe<ActionsViewEvent>()
            .onEach {
                when (it) {
                    is ActionsViewEvent.ResetEvent.LoggedOut -> categories.emit(listOf())
                    else -> {}
                }
            }
            .launchIn(scope)
    }
}
