/*
 * Keeps pcolumn article categories fed by dispatcher actions and exposes the items of categories
 * with id 1 as a headers StateFlow. Every PcolumnAction.Action pings reloadTrigger, and only
 * Loaded replaces the categories. A completed logout resets them to an empty list, which also
 * empties headers. Both collectors and the derived flow run in the given scope.
 */
package com.m3.app.android.domain.pcolumn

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

class PcolumnStore(
    dispatcher: Dispatcher,
    scope: CoroutineScope,
) {
    /**
     * With replay = 1, late collectors, including the headers pipeline, still get the latest list.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val categories = MutableSharedFlow<List<Category<PcolumnArticleHeader>>>(replay = 1)
    val reloadTrigger: MutableSharedFlow<Unit> = MutableSharedFlow()

    val headers: StateFlow<List<PcolumnArticleHeader>>

    init {
        // Other ids are dropped, and several id-1 categories are joined in order; none gives an
        // empty list.
        headers =
            categories
                .map { categories ->
                    categories.filter { it.id == 1 }.flatMap { it.items }
                }.stateIn(scope, SharingStarted.Eagerly, listOf())

        dispatcher
            .observe(PcolumnAction.Action::class)
            .onEach {
                // This runs before the Loaded check, so Failed also signals a reload.
                reloadTrigger.emit(Unit)
                if (it is PcolumnAction.Action.Loaded) {
                    categories.emit(it.categories)
                }
            }.launchIn(scope)

        dispatcher
            .observe(AuthEvent.LogoutEvent::class)
            .onEach {
                if (it is AuthEvent.LogoutEvent.LogoutComplete) {
                    categories.emit(listOf())
                }
            }.launchIn(scope)
    }
}
