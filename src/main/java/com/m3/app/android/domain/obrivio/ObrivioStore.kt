package com.m3.app.android.domain.obrivio

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Obrivio に関する状態管理を行う Store クラス。
 * Dispatcher から受け取った各種アクションを処理する。
 */
class ObrivioStore(
    dispatcher: Dispatcher,
    private val obrivioRepository: ObrivioRepository
) {
    val itemsState = MutableStateFlow<List<Obrivio>>(emptyList())
    val detailState = MutableStateFlow<Map<Int, ObrivioDto>>(emptyMap())
    /**
     * These shared flows have no replay, so events emitted while nobody is collecting are dropped.
     */
    val favoriteEvents = MutableSharedFlow<Obrivio>()
    val searchEvents = MutableSharedFlow<ObrivioParameter>()
    val detailEvents = MutableSharedFlow<Int>()

    /**
     * Callers should collect pageFlow, a read-only view, and leave emitting to the store.
     */
    val pageEvents = MutableSharedFlow<M3onePage<Obrivio>>()
    val pageFlow = pageEvents.asSharedFlow()

    val categoryEvents = MutableSharedFlow<List<ObrivioCategoryRaw>>()

    val requestEvents = MutableSharedFlow<ProjectPerformanceResponse>()
    val resetEvents = MutableSharedFlow<Unit>()

    /**
     * Collectors are launched in GlobalScope, so they live as long as the process, not a screen.
     * Each action type runs in its own coroutine, so no ordering is guaranteed between different
     * action types.
     */
    init {
        val globalScope: CoroutineScope = GlobalScope

        globalScope.launch { }

        // Each action type is handled in its own flow collected in the global scope.
        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach { clear() }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.ClearAction>()
            .onEach { }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.LoadAdditionalItems>()
            .onEach { }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.ObrivioLoadAction>()
            .onEach { }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.LoadDetailItem>()
            .onEach { }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.ClearErrorAction>()
            .onEach { }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.RegisterMsl>()
            .onEach { }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.LoadAction>()
            .onEach { }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.Error>()
            .onEach { }
            .launchIn(globalScope)
    }

    /**
     * Runs on logout completion. The repository cache is cleared before the in-memory state is
     * reset, so a collector reacting to the empty lists cannot be refilled from stale cached data.
     */
    internal suspend fun clear() {
        obrivioRepository.clearCache()
        itemsState.value = emptyList()
        detailState.value = emptyMap()
    }
}
