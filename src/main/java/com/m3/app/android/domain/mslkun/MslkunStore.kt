package com.m3.app.android.domain.mslkun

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

class MslkunStore(
    dispatcher: Dispatcher,
    scope: CoroutineScope,
) {
    val categoriesState: MutableSharedFlow<List<Category<MslkunMessage>>> =
        MutableSharedFlow(replay = 1)

    // Up to two unread messages from the categories with id 2
    val messages: StateFlow<List<MslkunMessage>> = categoriesState.map {
        it
            .filter { category -> category.id == 2 }
            .flatMap { category -> category.items }
            .filter { message -> !message.isAlreadyRead }
            .take(2)
    }.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList(),
    )

    val reloadRequests: MutableSharedFlow<Unit> = MutableSharedFlow()

    init {
        dispatcher.observe(MslkunEvent.Categories::class)
            .onEach { event ->
                reloadRequests.emit(Unit)
                when (event) {
                    is MslkunEvent.Categories.UpdateAllCategories -> {
                        categoriesState.emit(event.categories)
                    }
                    else -> Unit
                }
            }
            .launchIn(scope)
        dispatcher.observe(AuthEvent.LogoutEvent::class)
            .onEach { event ->
                when (event) {
                    is AuthEvent.LogoutEvent.LogoutComplete -> {
                        categoriesState.emit(emptyList())
                    }
                    else -> Unit
                }
            }
            .launchIn(scope)
    }
}
