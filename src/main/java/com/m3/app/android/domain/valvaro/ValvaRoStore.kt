/*
 * Keeps the category list in state, seeding it from the repository cache and then replacing it
 * with each loaded list, which is also written back to the cache. List errors go out on
 * errorEvents, and a completed logout clears the repository's career list and empties the state.
 * The coroutines run in GlobalScope, so they are not tied to the lifetime of any screen.
 */
package com.m3.app.android.domain.valvaro

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import valvaro.ValvaRoCategory

class ValvaRoStore(
    dispatcher: Dispatcher,
    valvaRoRepository: ValvaRoRepository,
) {
    val state = MutableStateFlow<List<ValvaRoCategory>>(emptyList())

    val reloadTrigger = MutableSharedFlow<Unit>()

    val errorEvents = MutableSharedFlow<AppException>()

    init {
        val scope: CoroutineScope = GlobalScope

        scope.launch {
            valvaRoRepository.getCategoriesCache()?.let { state.value = it }
        }

        // 薬剤師転職アクションの受け取り
        dispatcher.observe(ValvaRoAction::class).onEach { action ->
            when (action) {
                is ValvaRoAction.ListLoaded -> {
                    // State is set before the reload signal, so a collector woken by it reads the
                    // new items.
                    state.value = action.items
                    reloadTrigger.emit(Unit)
                    // The cache write runs after the emit, which suspends until every current
                    // reloadTrigger subscriber has received the signal.
                    valvaRoRepository.updateCategoriesCache(action.items)
                }

                is ValvaRoAction.Error -> {
                    when (action.location) {
                        ValvaRoAction.ErrorLocation.List -> errorEvents.emit(action.exception)
                    }
                }
            }
        }.launchIn(scope)

        // auth のイベント受け取り
        dispatcher.observe(AuthEvent::class).onEach { event ->
            when (event) {
                is AuthEvent.LogoutEvent.LogoutComplete -> {
                    valvaRoRepository.clearCareerList()
                    // Emptied only after clearCareerList returns, so collectors see the empty list
                    // once the repository has been cleared.
                    state.value = emptyList()
                }

                else -> Unit
            }
        }.launchIn(scope)
    }
}
