/*
 * Keeps community topic categories fed by dispatcher actions and exposes the first category's
 * items as a topics StateFlow. Every PCommunityAction.Action emits on reloadTrigger before a
 * Loaded action replaces the categories. A completed logout resets them to an empty list.
 * Collection starts eagerly in the given scope, so topics is current without subscribers.
 */
package com.m3.app.android.domain.pcommunity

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

class PCommunityStore(
    dispatcher: Dispatcher,
    scope: CoroutineScope,
) {
    @Suppress("MemberVisibilityCanBePrivate")
    val categories = MutableSharedFlow<List<Category<Topic>>>(replay = 1)

    val reloadTrigger: MutableSharedFlow<Unit> = MutableSharedFlow()

    val topics: StateFlow<List<Topic>>

    init {
        // Only index 0 is used, so an empty category list, for example after logout, yields no
        // topics.
        topics =
            categories
                .map { categories ->
                    categories.getOrNull(0)?.items ?: listOf()
                }.stateIn(scope, SharingStarted.Eagerly, listOf())

        dispatcher
            .observe(PCommunityAction.Action::class)
            .onEach {
                // Without replay or buffer, this emit waits on slow collectors and is lost if none
                // are subscribed.
                reloadTrigger.emit(Unit)
                if (it is PCommunityAction.Action.Loaded) {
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
