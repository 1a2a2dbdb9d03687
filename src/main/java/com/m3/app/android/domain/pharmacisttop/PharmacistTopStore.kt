package com.m3.app.android.domain.pharmacisttop

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import domain.pharmacisttop.model.MitaRoItem
import domain.pharmacisttop.model.PharmacistTopPrivoZaBook

class PharmacistTopStore(
    dispatcher: Dispatcher,
    private val pharmacistTopRepository: PharmacistTopRepository,
) {
    /**
     * Event flows use MutableSharedFlow with no replay, so an event emitted while nobody collects
     * is dropped.
     */
    private val _refreshEvents = MutableSharedFlow<Unit?>()
    val refreshEvents = _refreshEvents.asSharedFlow()
    /**
     * State flows always hold a value; lists start empty rather than null so collectors need no
     * null check.
     */
    private val _threads = MutableStateFlow<List<String>>(emptyList())
    val threads = _threads.asStateFlow()
    private val _loadMoreEvents = MutableSharedFlow<Unit?>()
    val loadMoreEvents = _loadMoreEvents.asSharedFlow()
    private val _reloadEvents = MutableSharedFlow<Unit?>()
    val reloadEvents = _reloadEvents.asSharedFlow()
    private val _boards = MutableStateFlow<List<String>>(emptyList())
    val boards = _boards.asStateFlow()
    private val _selectBoardEvents = MutableSharedFlow<String?>()
    val selectBoardEvents = _selectBoardEvents.asSharedFlow()
    private val _filterEvents = MutableSharedFlow<Unit?>()
    val filterEvents = _filterEvents.asSharedFlow()
    private val _notices = MutableStateFlow<List<String>>(emptyList())
    val notices = _notices.asStateFlow()
    private val _openEvents = MutableSharedFlow<String?>()
    val openEvents = _openEvents.asSharedFlow()
    private val _closeEvents = MutableSharedFlow<Unit?>()
    val closeEvents = _closeEvents.asSharedFlow()
    /**
     * The selected book stays null until a cached one loads or when none was stored.
     */
    private val _selectedItem = MutableStateFlow<PharmacistTopPrivoZaBook?>(null)
    val selectedItem = _selectedItem.asStateFlow()
    private val _searchEvents = MutableSharedFlow<Unit?>()
    val searchEvents = _searchEvents.asSharedFlow()
    private val _sortEvents = MutableSharedFlow<Unit?>()
    val sortEvents = _sortEvents.asSharedFlow()
    private val _bookmarks = MutableStateFlow<List<String>>(emptyList())
    val bookmarks = _bookmarks.asStateFlow()
    private val _clickEvents = MutableSharedFlow<String?>()
    val clickEvents = _clickEvents.asSharedFlow()
    private val _deleteEvents = MutableSharedFlow<Unit?>()
    val deleteEvents = _deleteEvents.asSharedFlow()
    private val _column = MutableStateFlow<MitaRoItem?>(null)
    val column = _column.asStateFlow()
    private val _submitEvents = MutableSharedFlow<String?>()
    val submitEvents = _submitEvents.asSharedFlow()
    private val _retryEvents = MutableSharedFlow<Unit?>()
    val retryEvents = _retryEvents.asSharedFlow()
    private val _counts = MutableStateFlow<List<String>>(emptyList())
    val counts = _counts.asStateFlow()
    private val _markAllReadEvents = MutableSharedFlow<Unit?>()
    val markAllReadEvents = _markAllReadEvents.asSharedFlow()
    private val _dismissEvents = MutableSharedFlow<Unit?>()
    val dismissEvents = _dismissEvents.asSharedFlow()
    /**
     * The cached loads run as independent coroutines, so sections can fill in any order and the
     * flows hold their empty or null defaults until each load returns.
     */
    init {
        // Each section starts from its cached contents.
        GlobalScope.launch { _threads.update { pharmacistTopRepository.loadThreads() ?: emptyList() } }
        GlobalScope.launch { _boards.update { pharmacistTopRepository.loadBoards() ?: emptyList() } }
        GlobalScope.launch { _notices.update { pharmacistTopRepository.loadNotices() ?: emptyList() } }
        GlobalScope.launch { _selectedItem.update { pharmacistTopRepository.loadPrivoZaBook() } }
        GlobalScope.launch { _bookmarks.update { pharmacistTopRepository.loadBookmarks() ?: emptyList() } }
        GlobalScope.launch { _column.update { pharmacistTopRepository.loadColumn() } }
        GlobalScope.launch { _counts.update { pharmacistTopRepository.loadCounts() ?: emptyList() } }
        // Actions for this screen are observed but currently produce no state change.
        dispatcher.observe(PharmacistTopAction::class)
            .onEach { }
            .launchIn(GlobalScope)
        // Logout wipes the per-user sections in memory only; the repository cache is not cleared
        // here.
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { event ->
                when (event) {
                    is AuthEvent.LogoutEvent.LogoutComplete -> {
                        // Boards, the selected book and counts survive logout, so they keep
                        // showing their last values until reloaded.
                        _threads.update { emptyList() }
                        _notices.update { emptyList() }
                        _bookmarks.update { emptyList() }
                        // Null here matches the initial value, so the column looks the same after
                        // logout as before its first load.
                        _column.update { null }
                    }
                }
            }
            .launchIn(GlobalScope)
    }
}
