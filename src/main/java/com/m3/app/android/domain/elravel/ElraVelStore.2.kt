package com.m3.app.android.domain.elravel

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.elravel.model.ElraVelCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Collectors run on GlobalScope and are never cancelled, so they last as long as the process.
 */
@OptIn(DelicateCoroutinesApi::class)
class ElraVelStore(
    dispatcher: Dispatcher,
    private val elraVelRepository: ElraVelRepository,
) {
    /**
     * カテゴリ
     */
    val categories = MutableStateFlow<List<ElraVelCategory>>(emptyList())

    /** カテゴリ画面イベント */
    val categoryEvents = MutableSharedFlow<ElraVelAction.AddAdditionalListItems>()

    /** ページキャッシュ */
    val pages = MutableStateFlow<MutableMap<String, ElraVelPage>>(mutableMapOf())

    /** 一覧画面エラーイベント */
    val listErrorEvents = MutableSharedFlow<ElraVelAction.ErrorOccurredOnList>()

    /** 詳細画面エラーイベント */
    val detailErrorEvents = MutableSharedFlow<ElraVelAction.ErrorOccurredOnDetail>()

    /**
     * The saved categories are loaded without waiting, so the list stays empty until that read
     * finishes.
     */
    init {
        GlobalScope.launch {
            elraVelRepository.getCategories()?.let { categories.value = it }
        }

        // 認証イベント
        dispatcher
            .observe(AuthEvent::class)
            .onEach { clearCategories() }
            .launchIn(GlobalScope)

        // A CategoriesUpdated action replaces the whole category list.
        dispatcher
            .observe(ElraVelAction.CategoriesUpdated::class)
            .onEach { categories.value = it.categories }
            .launchIn(GlobalScope)

        // A MutableSharedFlow with no replay drops events emitted while nobody collects them, so
        // screens only get events that arrive while they collect.
        dispatcher
            .observe(ElraVelAction.AddAdditionalListItems::class)
            .onEach { categoryEvents.emit(it) }
            .launchIn(GlobalScope)

        // The map is copied before the put, so the StateFlow gets a new instance and collectors
        // see the change.
        dispatcher
            .observe(ElraVelAction.UpdateDetailItem::class)
            .onEach { action ->
                pages.update { it.toMutableMap().apply { put(action.id, action.page) } }
            }
            .launchIn(GlobalScope)

        dispatcher
            .observe(ElraVelAction.ErrorOccurredOnList::class)
            .onEach { listErrorEvents.emit(it) }
            .launchIn(GlobalScope)

        dispatcher
            .observe(ElraVelAction.ErrorOccurredOnDetail::class)
            .onEach { detailErrorEvents.emit(it) }
            .launchIn(GlobalScope)
    }

    /**
     * Runs on every AuthEvent, so the saved categories, the in-memory categories and every cached
     * page are all dropped.
     */
    private suspend fun clearCategories() {
        elraVelRepository.clearCategories()
        categories.value = emptyList()
        pages.value = hashMapOf()
    }
}
