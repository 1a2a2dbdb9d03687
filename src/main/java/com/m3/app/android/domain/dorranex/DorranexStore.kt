package com.m3.app.android.domain.dorranex

import com.m3.app.android.domain.dorranex.model.DorranexCategory

import com.m3.app.android.domain.auth.AuthEventFlow
import com.m3.app.android.domain.util.Dispatcher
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
 * Routes dispatched DorranexAction events to the repository and holds category and message state as
 * flows. Every subscription is launched in GlobalScope, so it lives as long as the process and is
 * never cancelled with a screen.
 */
class DorranexStore(
    dispatcher: Dispatcher,
    private val dorranexRepository: DorranexRepository
) {
    /**
     * Starts empty, so collectors get an empty list before any fetch completes.
     */
    private val _categories = MutableStateFlow<List<DorranexCategory>>(emptyList())
    val categories: StateFlow<List<DorranexCategory>>
        get() = _categories

    /**
     * No replay buffer: an emission reaches only collectors subscribed at that moment.
     */
    private val _categoryEvents = MutableSharedFlow<List<DorranexCategory>>()
    val categoryEvents: SharedFlow<List<DorranexCategory>>
        get() = _categoryEvents

    private val _currentCategory: MutableStateFlow<DorranexCategory?> = MutableStateFlow(null)
    val currentCategory: StateFlow<DorranexCategory?>
        get() = _currentCategory

    private val _currentMessage: MutableStateFlow<DorranexMessage?> = MutableStateFlow(null)
    val currentMessage: StateFlow<DorranexMessage?>
        get() = _currentMessage

    private val _messageEvents = MutableSharedFlow<MessageListEvent>()
    val messageEventFlow = _messageEvents.asSharedFlow()

    private val _detailEvents = MutableSharedFlow<DorranexMessageDetailEvent>()
    val detailEventFlow = _detailEvents.asSharedFlow()

    private val _sendEvents = MutableSharedFlow<DorranexSendSuccessEvent>()
    private val _deleteEvents = MutableSharedFlow<Unit>()
    private val _readEvents = MutableSharedFlow<String>()
    private val _updateEvents = MutableSharedFlow<UpdateStatusEvent>()
    private val _errorEvents = MutableSharedFlow<String?>()
    private val _loadingEvents = MutableSharedFlow<Boolean>()
    private val _refreshEvents = MutableSharedFlow<Unit>()

    /**
     * Each dispatcher subscription is a separate coroutine, so actions of different types run
     * concurrently and their repository calls may finish in any order. Returned NetworkResults are
     * dropped in these handlers.
     */
    init {
        // Initial load, run once when the store is created.
        GlobalScope.launch { dorranexRepository.fetchCategories() }
        // Any auth event wipes cached categories so data from one session does not carry into the
        // next.
        dispatcher(AuthEventFlow::class)
            .onEach { clearCategories() }
            .launchIn(GlobalScope)
        // A refresh fetches categories without clearing them first, so current data stays visible
        // during the request.
        dispatcher(DorranexAction.DorranexRefreshAction::class)
            .onEach { dorranexRepository.fetchCategories() }
            .launchIn(GlobalScope)
        dispatcher(DorranexAction.UpdateCategories::class)
            .onEach { dorranexRepository.updateCategories(it.categories) }
            .launchIn(scope = GlobalScope)
        dispatcher(DorranexAction.FetchCategoryMessages::class)
            .onEach { dorranexRepository.fetchCategoryMessages(it.categoryId, it.startingFrom, it.filterUserId) }
            .launchIn(scope = GlobalScope)
        dispatcher(DorranexAction.FetchMessagesSince::class)
            .onEach { dorranexRepository.fetchMessagesSince(it.userId, it.sinceDate) }
            .launchIn(scope = GlobalScope)
        dispatcher(DorranexAction.FetchNewMessages::class)
            .onEach { dorranexRepository.fetchNewMessages() }
            .launchIn(scope = GlobalScope)
        dispatcher(DorranexAction.FetchMessageDetail::class)
            .onEach { dorranexRepository.fetchMessageDetail(it.askId, it.messageId, it.projectPerformanceParameter) }
            .launchIn(scope = GlobalScope)
        dispatcher(DorranexAction.MarkMessageRead::class)
            .onEach { dorranexRepository.markMessageRead(it.messageId, it.askId) }
            .launchIn(scope = GlobalScope)
        dispatcher(DorranexAction.PostMessage::class)
            .onEach {
                dorranexRepository.postMessage(it.messageType, it.messageId, it.messageText, it.projectPerformanceParameter)
            }
            .launchIn(scope = GlobalScope)
        dispatcher(DorranexAction.UpdateMessageStatus::class)
            .onEach { dorranexRepository.updateMessageStatus(it.messageId, it.qaId, it.projectPerformanceParameter) }
            .launchIn(scope = GlobalScope)
        dispatcher(DorranexAction.DeleteMessages::class)
            .onEach { dorranexRepository.deleteMessages(it.messageIds, it.projectPerformanceParameter) }
            .launchIn(scope = GlobalScope)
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
