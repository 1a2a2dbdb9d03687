/*
 * ObrivioStore keeps the Obrivio category list and loaded detail items in state flows and reports
 * results and errors through shared flows. When constructed, it starts loading categories and
 * subscribes to each dispatcher action type, handing every received action to its handler. Logout
 * completion clears the repository cache and then resets both state flows to empty.
 */
package com.m3.app.android.domain.obrivio

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.obrivio.model.ObrivioCategory
import com.m3.app.android.domain.obrivio.model.ObrivioDetailItem
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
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
    /** The repository as the handler files (LoadCategories.kt, On*.kt) name it. */
    internal val repository: ObrivioRepository get() = obrivioRepository

    /**
     * Starts empty and goes back to an empty list in clear().
     */
    val itemsState = MutableStateFlow<List<ObrivioCategory>>(emptyList())
    /**
     * Details are keyed by message body id, so a second item with the same id replaces the first.
     */
    val detailState = MutableStateFlow<Map<ObrivioMessageBodyId, ObrivioDetailItem>>(emptyMap())
    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the value, and
     * a value emitted while nobody is collecting is lost.
     */
    val favoriteEvents = MutableSharedFlow<ObrivioListItem.Message>()
    /** Emitted after a bulk MSL registration succeeded. */
    val searchEvents = MutableSharedFlow<Unit>()
    /** Emitted when a list load has finished, successfully or with a list error. */
    val detailEvents = MutableSharedFlow<Unit>()

    /**
     * Navigation targets are wrapped in ConsumableEvent, and pageFlow gives collectors a read-only
     * view of them.
     */
    val pageEvents = MutableSharedFlow<ConsumableEvent<DeepLinkDestination>>()
    val pageFlow = pageEvents.asSharedFlow()

    /** List errors. */
    val categoryEvents = MutableSharedFlow<AppException>()

    /** Detail errors. */
    val requestEvents = MutableSharedFlow<AppException>()
    /** MSL registration errors. */
    val resetEvents = MutableSharedFlow<AppException>()

    init {
        // Collectors launched in GlobalScope are never cancelled, so they keep running for the
        // life of the process.
        val globalScope: CoroutineScope = GlobalScope

        // This load runs concurrently with the subscriptions below, so actions may arrive before
        // it finishes.
        globalScope.launch { loadCategories() }

        // Each action type is handled in its own flow collected in the global scope.
        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach { clear() }
            .launchIn(globalScope)

        // Each collector is its own coroutine, so actions of different types can be handled
        // concurrently, while actions of one type are handled one at a time.
        dispatcher.observe<ObrivioAction.ClearAction>()
            .onEach { onClearAction(it) }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.LoadAdditionalItems>()
            .onEach { onLoadAdditionalItems(it) }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.ObrivioLoadAction>()
            .onEach { onObrivioLoadAction(it) }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.LoadDetailItem>()
            .onEach { onLoadDetailItem(it) }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.ClearErrorAction>()
            .onEach { onClearErrorAction() }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.RegisterMsl>()
            .onEach { onRegisterMsl(it) }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.LoadAction>()
            .onEach { onLoadAction(it) }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction.Error>()
            .onEach { onError(it) }
            .launchIn(globalScope)
    }

    /**
     * Both flows are given new empty values rather than mutated, so collectors see the reset.
     */
    internal suspend fun clear() {
        obrivioRepository.clearCache()
        itemsState.value = emptyList()
        detailState.value = emptyMap()
    }
}
