package com.m3.app.android.domain.dorranex

import app.dorranex.convert.DorranexDetailItem
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.dorranex.model.DorranexCategory
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrMessageListItems
import com.m3.app.android.domain.dorranex.model.DorranexRegisterResponse
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds what DorranexActionCreator loads (categories, MR message lists, message details) as flows and
 * turns its register results and failures into events for the screens. Every subscription is
 * launched in GlobalScope, so it lives as long as the process and is never cancelled with a screen.
 */
class DorranexStore(
    dispatcher: Dispatcher,
    private val dorranexRepository: DorranexRepository
) {
    /**
     * Starts empty, so collectors get an empty list before any load completes.
     */
    private val _categories = MutableStateFlow<List<DorranexCategory>>(emptyList())
    val categories: StateFlow<List<DorranexCategory>>
        get() = _categories

    /**
     * Where a tapped link leads. No replay buffer: an emission reaches only collectors subscribed
     * at that moment.
     */
    private val _categoryEvents = MutableSharedFlow<ConsumableEvent<DeepLinkDestination>>()
    val categoryEvents: SharedFlow<ConsumableEvent<DeepLinkDestination>>
        get() = _categoryEvents

    /** Loaded message details, keyed by MR id and then by message body id. */
    private val _currentCategory =
        MutableStateFlow<Map<DorranexMrId, Map<DorranexMessageBodyId, DorranexDetailItem>>>(emptyMap())
    val currentCategory: StateFlow<Map<DorranexMrId, Map<DorranexMessageBodyId, DorranexDetailItem>>>
        get() = _currentCategory

    /** MR message lists keyed by MR id. */
    private val _currentMessage = MutableStateFlow<Map<String, DorranexMrMessageListItems>>(emptyMap())
    val currentMessage: StateFlow<Map<String, DorranexMrMessageListItems>>
        get() = _currentMessage

    private val _messageEvents = MutableSharedFlow<Unit>()
    val messageEventFlow = _messageEvents.asSharedFlow()

    private val _additionalLoadedEvents = MutableSharedFlow<Unit>()
    val additionalLoadedEvents = _additionalLoadedEvents.asSharedFlow()

    private val _registerCompletedEvents = MutableSharedFlow<Unit>()
    val registerCompletedEvents = _registerCompletedEvents.asSharedFlow()

    /** A registered MR's message, to be opened next. */
    private val _detailEvents = MutableSharedFlow<DorranexRegisterResponse>()
    val detailEvents = _detailEvents.asSharedFlow()

    private val _additionalLoadErrors = MutableSharedFlow<AppException>()
    val additionalLoadErrors = _additionalLoadErrors.asSharedFlow()

    private val _registerErrors = MutableSharedFlow<AppException>()
    val registerErrors = _registerErrors.asSharedFlow()

    private val _detailErrors = MutableSharedFlow<AppException>()
    val detailErrors = _detailErrors.asSharedFlow()

    /** Failures of the message detail load. */
    private val _deleteEvents = MutableSharedFlow<AppException>()
    val deleteEvents = _deleteEvents.asSharedFlow()

    /** Failures of the MR message list loads. */
    private val _readEvents = MutableSharedFlow<AppException>()
    val readEvents = _readEvents.asSharedFlow()

    /**
     * Each dispatcher subscription is a separate coroutine, so actions of different types run
     * concurrently and their repository calls may finish in any order.
     */
    init {
        // Restores the cached categories once when the store is created; with nothing cached the
        // empty list stays.
        GlobalScope.launch { dorranexRepository.getCategoriesCache()?.let { _categories.value = it } }
        // Logging out wipes cached categories so data from one session does not carry into the
        // next.
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { clearCategories() }
            .launchIn(GlobalScope)
        // A refresh fetches categories without clearing them first, so current data stays visible
        // during the request.
        dispatcher.observe(DorranexAction.DorranexRefreshAction::class)
            .onEach {
                val result = dorranexRepository.getAllCategories()
                if (result is Result.Success) updateCategories(result.value)
            }
            .launchIn(GlobalScope)
        dispatcher.observe(DorranexAction::class)
            .onEach { handle(it) }
            .launchIn(scope = GlobalScope)
    }

    private suspend fun handle(action: DorranexAction) {
        when (action) {
            is DorranexAction.DorranexCategoriesLoaded -> updateCategories(action.categories)
            is DorranexAction.AdditionalListItemsLoaded -> {
                // The page is appended to its category; other categories are kept as they are.
                val categories = _categories.value.map { category ->
                    if (category.id == action.categoryId) {
                        category.copy(
                            messages = category.messages + action.listItems.items,
                            readableMore = action.listItems.readableMore
                        )
                    } else {
                        category
                    }
                }
                updateCategories(categories)
                _additionalLoadedEvents.emit(Unit)
            }
            is DorranexAction.MrMessageListLoaded -> {
                _currentMessage.value = _currentMessage.value + (action.mrId to action.listItems)
                _messageEvents.emit(Unit)
            }
            is DorranexAction.MrMessageListAdditionalLoaded -> {
                // A further page is appended to the MR's list and carries the new readableMore.
                val current = _currentMessage.value[action.mrId]
                val merged = current?.copy(
                    items = current.items + action.listItems.items,
                    readableMore = action.listItems.readableMore
                ) ?: action.listItems
                _currentMessage.value = _currentMessage.value + (action.mrId to merged)
                _messageEvents.emit(Unit)
            }
            is DorranexAction.MessageDetailLoaded -> {
                val details = _currentCategory.value[action.mrId].orEmpty() +
                    (action.messageBodyId to action.detail)
                _currentCategory.value = _currentCategory.value + (action.mrId to details)
            }
            is DorranexAction.MrRegistered -> _detailEvents.emit(action.response)
            DorranexAction.RegisterAllMrRequested -> _registerCompletedEvents.emit(Unit)
            is DorranexAction.Navigate -> _categoryEvents.emit(ConsumableEvent(action.destination))
            is DorranexAction.LoadFailed -> when (action.location) {
                DorranexAction.ErrorLocation.List -> _additionalLoadErrors.emit(action.cause)
                DorranexAction.ErrorLocation.RegisterAllMr -> _registerErrors.emit(action.cause)
                DorranexAction.ErrorLocation.RegisterMr -> _detailErrors.emit(action.cause)
                DorranexAction.ErrorLocation.Detail -> _deleteEvents.emit(action.cause)
                DorranexAction.ErrorLocation.MrMessageList -> _readEvents.emit(action.cause)
            }
            is DorranexAction.DorranexRefreshAction -> Unit
        }
    }

    /**
     * The in-memory list is set before the cache is written, so collectors see new data even
     * while the write is still running.
     */
    private suspend fun updateCategories(categories: List<DorranexCategory>) {
        _categories.value = categories
        dorranexRepository.updateCategoriesCache(categories)
    }

    /**
     * Clears repository storage before resetting the in-memory flow, so a collector seeing the
     * empty list will not find stale repository data.
     */
    private suspend fun clearCategories() {
        dorranexRepository.clearCategories()
        _categories.value = emptyList()
    }
}
