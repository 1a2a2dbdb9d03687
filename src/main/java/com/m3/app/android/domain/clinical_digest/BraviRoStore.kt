/*
 * Turns dispatcher events into shared category state: a successful load replaces the replayed
 * category list, logout clears it, and headers is derived from whichever list was emitted last.
 * Both listeners run in the given scope until that scope is cancelled.
 */
package com.m3.app.android.domain.clinical_digest

import actions.ActionsViewEvent
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.util.Dispatcher
import categories.CategoriesEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn

class BraviRoStore(
    dispatcher: Dispatcher,
    scope: CoroutineScope,
) {
    val categories = MutableSharedFlow<List<Category<BraviRoArticleHeader>>>(
        replay = 1,
    )

    // Emits once for every categories load event that arrives.
    val reloadTrigger = MutableSharedFlow<Unit>()

    /**
     * Collection starts at once with an empty list. With categories whose ids are 1, 2 and 1, it
     * holds the items of both id 1 categories in list order.
     */
    val headers: StateFlow<List<BraviRoArticleHeader>> = categories
        .map { categories ->
            categories
                .filter { it.id == 1 }
                .flatMap { it.items }
        }
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    init {
        dispatcher
            .events<CategoriesEvent.Loaded>()
            .onEach {
                // This fires before the success check, so a failed load also triggers it while
                // categories keeps its previous list.
                reloadTrigger.emit(Unit)
                if (it is CategoriesEvent.Loaded.Success) {
                    categories.emit(it.categories)
                }
            }
            .launchIn(scope)

        dispatcher
            .events<ActionsViewEvent>()
            .onEach {
                if (it is ActionsViewEvent.ResetEvent.LoggedOut) {
                    categories.emit(emptyList())
                }
            }
            .launchIn(scope)
    }
}
