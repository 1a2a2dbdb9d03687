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
    private val repository: ObrivioRepository
) {
    val itemsState = MutableStateFlow<List<ObrivioCategory>>(emptyList())
    val detailState = MutableStateFlow<Map<ObrivioMessageBodyId, ObrivioDetailItem>>(emptyMap())
    /**
     * These shared flows have no replay, so events emitted while nobody is collecting are dropped.
     */
    val favoriteEvents = MutableSharedFlow<ObrivioListItem.Message>()
    /** Emitted after a bulk MSL registration succeeded. */
    val searchEvents = MutableSharedFlow<Unit>()
    /** Emitted when a list load has finished, successfully or with a list error. */
    val detailEvents = MutableSharedFlow<Unit>()

    /**
     * Callers should collect pageFlow, a read-only view, and leave emitting to the store.
     */
    val pageEvents = MutableSharedFlow<ConsumableEvent<DeepLinkDestination>>()
    val pageFlow = pageEvents.asSharedFlow()

    /** List errors. */
    val categoryEvents = MutableSharedFlow<AppException>()
    /** Detail errors. */
    val requestEvents = MutableSharedFlow<AppException>()
    /** MSL registration errors. */
    val resetEvents = MutableSharedFlow<AppException>()

    /**
     * Collectors are launched in GlobalScope, so they live as long as the process, not a screen.
     */
    init {
        val globalScope: CoroutineScope = GlobalScope

        // カテゴリーの取得: a null result leaves the current categories in place.
        globalScope.launch { repository.getCategoriesCache()?.let { itemsState.value = it } }

        // ストアのクリア: everything the store holds is dropped once logout has finished.
        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach { clear() }
            .launchIn(globalScope)

        dispatcher.observe<ObrivioAction>()
            .onEach { handle(it) }
            .launchIn(globalScope)
    }

    private suspend fun handle(action: ObrivioAction) {
        when (action) {
            // カテゴリ一覧の置き換え: detail listeners are notified before the list is replaced
            // and persisted.
            is ObrivioAction.ClearAction -> {
                detailEvents.emit(Unit)
                itemsState.value = action.items
                repository.updateCategoriesCache(action.items)
            }

            // カテゴリ単位での続きデータ取得の保存: only the matching category gains the new items.
            is ObrivioAction.LoadAdditionalItems -> {
                detailEvents.emit(Unit)
                val items = action.additionalItems
                val newCategories = itemsState.value.map { category ->
                    if (category.id == action.categoryId) {
                        category.copy(
                            items = category.items + items.items,
                            readableMore = items.readableMore,
                        )
                    } else {
                        category
                    }
                }
                itemsState.value = newCategories
                repository.updateCategoriesCache(newCategories)
            }

            // トーク既読処理: every Message with the given body id in every category is marked read.
            is ObrivioAction.ObrivioLoadAction -> {
                val messageBodyId = ObrivioMessageBodyId(action.messageBodyId)
                val newCategories = itemsState.value.map { category ->
                    category.copy(
                        items = category.items.map { item ->
                            if (item is ObrivioListItem.Message && item.messageBodyId == messageBodyId) {
                                item.copy(isRead = true)
                            } else {
                                item
                            }
                        }
                    )
                }
                itemsState.value = newCategories
                repository.updateCategoriesCache(newCategories)
            }

            // 詳細の保存: an existing entry for the id is overwritten.
            is ObrivioAction.LoadDetailItem -> {
                detailState.value = detailState.value +
                    (ObrivioMessageBodyId(action.messageBodyId) to action.detail)
            }

            ObrivioAction.ClearErrorAction -> searchEvents.emit(Unit)

            // MSL登録イベントの送出: registration is left to the collectors.
            is ObrivioAction.RegisterMsl -> favoriteEvents.emit(action.message)

            // Wrapped so each collector can consume the destination once.
            is ObrivioAction.LoadAction -> pageEvents.emit(ConsumableEvent(action.value))

            is ObrivioAction.Error -> when (action.location) {
                // List errors also notify detail listeners, so a pending list load ends.
                ObrivioAction.ErrorLocation.List -> {
                    categoryEvents.emit(action.exception)
                    detailEvents.emit(Unit)
                }
                ObrivioAction.ErrorLocation.Detail -> requestEvents.emit(action.exception)
                ObrivioAction.ErrorLocation.RegisterMsl -> resetEvents.emit(action.exception)
            }
        }
    }

    /**
     * Runs on logout completion. The repository cache is cleared before the in-memory state is
     * reset, so a collector reacting to the empty lists cannot be refilled from stale cached data.
     */
    internal suspend fun clear() {
        repository.clearCache()
        itemsState.value = emptyList()
        detailState.value = emptyMap()
    }
}
