package com.m3.app.android.domain.onepointdetail

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategory
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds category, detail and selection state for one-point details, and updates it in response to
 * actions observed on the dispatcher.
 */
class OnePointDetailStore internal constructor(
    dispatcher: Dispatcher,
    private val onePointDetailRepository: OnePointDetailRepository,
) {
    private val _items: MutableStateFlow<List<OnePointDetailCategory>> = MutableStateFlow(
        emptyList()
    )

    private val _events: MutableSharedFlow<OnePointDetailEvent> =
        MutableSharedFlow<OnePointDetailEvent>()

    private val _detailsByKey: MutableStateFlow<Map<OnePointDetailEvent.DetailKey, OnePointDetail>> =
        MutableStateFlow(mapOf())

    private val _selectedCategory: MutableStateFlow<OnePointDetailCategoryId?> =
        MutableStateFlow(null)

    private val _selectedDetail: MutableStateFlow<OnePointDetailDetail?> =
        MutableStateFlow(null)

    val selectedDetailFlow: StateFlow<OnePointDetailDetail?> = _selectedDetail.asStateFlow()

    private val _reloadRequests: MutableSharedFlow<OnePointDetailEvent.Reload> =
        MutableSharedFlow<OnePointDetailEvent.Reload>()

    val reloadRequestsFlow: SharedFlow<OnePointDetailEvent.Reload> =
        _reloadRequests.asSharedFlow()

    private val _markReadRequests: MutableSharedFlow<OnePointDetailEvent.MarkRead> =
        MutableSharedFlow<OnePointDetailEvent.MarkRead>()

    private val _selectRequests: MutableSharedFlow<OnePointDetailEvent.Select> =
        MutableSharedFlow<OnePointDetailEvent.Select>()

    init {
        // Collectors launched here are never cancelled, so they run for as long as the process
        // does, not for the lifetime of this store.
        val scope: CoroutineScope = GlobalScope
        // Initial loading runs concurrently with the observers below, so an action may arrive
        // before it has finished.
        scope.launch {
            loadInitialData()
        }
        // On logout, all state held here is wiped so that no data carries over to the next user.
        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>().onEach { clear() }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.ReloadAction>().onEach { onReload() }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.MarkReadAction>().onEach { onMarkRead() }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.SelectCategoryAction>().onEach { onSelectCategory() }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.SelectDetailAction>().onEach { onSelectDetail() }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.RefreshAction>().onEach { onRefresh() }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.CategoryChangedAction>()
            .onEach {
                onCategoryChanged()
            }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.DetailOpenedAction>().onEach { onDetailOpened() }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.ClearAction>().onEach { onClear() }
            .launchIn(scope)
    }

    /**
     * リポジトリと保持している状態を初期化する
     */
    internal suspend fun clear() {
        // The repository call comes before the local resets, so if it throws, the local state is
        // left as it was.
        onePointDetailRepository.markAllRead()
        // The flows are reset one by one, so a collector may briefly see a partly cleared state.
        _items.value = emptyList()
        _detailsByKey.value = emptyMap()
        _selectedCategory.value = null
        _selectedDetail.value = null
    }
}
