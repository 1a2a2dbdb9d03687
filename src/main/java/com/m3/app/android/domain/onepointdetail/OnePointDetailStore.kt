/*
 * Holds the one-point-detail state in flows and changes it in response to dispatched actions. On
 * construction it starts a category load and attaches one GlobalScope collector per action type,
 * plus one for logout completion. Each collector passes its event to a handler that reads and
 * writes state through the internal accessors below. Outside readers only get read-only views:
 * readStatus, enqueteBanner, selectedDetailFlow and reloadRequestsFlow. After logout, clear drops
 * the repository cache and resets all four state flows.
 */
package com.m3.app.android.domain.onepointdetail

import app.onepointdetail.model.OnePointDetailDetailItem
import app.onepointdetail.model.OnePointDetailReadStatus
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategory
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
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

class OnePointDetailStore internal constructor(
    dispatcher: Dispatcher,
    private val onePointDetailRepository: OnePointDetailRepository,
) {
    private val _items: MutableStateFlow<List<OnePointDetailCategory>> = MutableStateFlow(
        emptyList()
    )

    /**
     * With no replay and no buffer, emit suspends until every current subscriber has taken the
     * value, and a value emitted while nothing subscribes is lost; the same holds for the other
     * SharedFlows below.
     */
    private val _events: MutableSharedFlow<Unit> =
        MutableSharedFlow<Unit>()

    /**
     * Keyed by eDetailId, so there is at most one entry per detail; the Map type is read-only, so
     * any change means assigning a new map, and clear assigns an empty one.
     */
    private val _detailsByKey: MutableStateFlow<Map<OnePointDetailEDetailId, OnePointDetailDetailItem>> =
        MutableStateFlow(mapOf())

    /**
     * Holds an OnePointDetailReadStatus despite its name, and readStatus exposes it read-only; it
     * is null at start and again after clear.
     */
    private val _selectedCategory: MutableStateFlow<OnePointDetailReadStatus?> =
        MutableStateFlow(null)

    private val _selectedDetail: MutableStateFlow<OnePointDetailEnqueteBanner?> =
        MutableStateFlow(null)

    /**
     * enqueteBanner below is this same flow under a second name.
     */
    val selectedDetailFlow: StateFlow<OnePointDetailEnqueteBanner?> = _selectedDetail.asStateFlow()

    private val _reloadRequests: MutableSharedFlow<ConsumableEvent<DeepLinkDestination>> =
        MutableSharedFlow<ConsumableEvent<DeepLinkDestination>>()

    val reloadRequestsFlow: SharedFlow<ConsumableEvent<DeepLinkDestination>> =
        _reloadRequests.asSharedFlow()

    private val _markReadRequests: MutableSharedFlow<AppException> =
        MutableSharedFlow<AppException>()

    private val _selectRequests: MutableSharedFlow<AppException> =
        MutableSharedFlow<AppException>()

    // The state as the handlers (LoadCategories.kt, On*.kt) and the view models name it: items,
    // the loaded details, the read status (selectedCategory), the enquete banner (selectedDetail),
    // the list-load signal (events), where a tapped link leads (reloadRequests), list errors
    // (markReadRequests) and detail errors (selectRequests).
    internal val repository: OnePointDetailRepository get() = onePointDetailRepository
    internal val items get() = _items
    internal val events get() = _events
    internal val detailsByKey get() = _detailsByKey
    internal val selectedCategory get() = _selectedCategory
    internal val selectedDetail get() = _selectedDetail
    internal val reloadRequests get() = _reloadRequests
    internal val markReadRequests get() = _markReadRequests
    internal val selectRequests get() = _selectRequests
    /**
     * Read-only views over the same state, so outside code can observe these values but not set
     * them.
     */
    val readStatus: StateFlow<OnePointDetailReadStatus?> = _selectedCategory.asStateFlow()
    val enqueteBanner: StateFlow<OnePointDetailEnqueteBanner?> = selectedDetailFlow

    init {
        val scope: CoroutineScope = GlobalScope
        // The load runs in its own coroutine so the constructor returns at once; because it runs
        // alongside the subscriptions started below, actions may be handled before it finishes.
        scope.launch {
            loadCategories()
        }
        // Within one collector, onEach handles events one after another, in order; each collector
        // is a separate coroutine, so handlers for different action types may interleave.
        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>().onEach { clear() }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.Navigate>().onEach { onNavigate(it) }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.MarkAsRead>().onEach { onMarkAsRead(it) }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.ShowInfo>().onEach { onShowInfo(it) }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.ClearError>().onEach { onClearError(it) }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.Selected>().onEach { onSelected(it) }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.DetailLoaded>()
            .onEach {
                onDetailLoaded(it)
            }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.DetailCached>().onEach { onDetailCached(it) }
            .launchIn(scope)
        dispatcher.observe<OnePointDetailAction.ErrorReceived>().onEach { onErrorReceived(it) }
            .launchIn(scope)
    }

    /**
     * リポジトリと保持している状態を初期化する
     */
    internal suspend fun clear() {
        // The repository call completes before any flow is reset, so observers see the emptied
        // state only once the cache has been dropped.
        onePointDetailRepository.markAllRead()
        _items.value = emptyList()
        _detailsByKey.value = emptyMap()
        _selectedCategory.value = null
        _selectedDetail.value = null
    }
}
