/*
 * Holds the current job search result and updates it from search result actions observed on the
 * dispatcher. A new result replaces the state and pings actions, an extra page is appended only
 * when it continues that same search, and errors go out on events. All handling runs in one
 * collector launched from the constructor on the default dispatcher.
 */
package com.m3.app.android.domain.valvaro

import app.pharmacist.search.ValvaRoSearchResultItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 検索結果のアクションを購読するストア
 */
class ValvaRoSearchResultStore(
    dispatcher: Dispatcher,
) : CoroutineScope {
    val coroutineDispatcher = Dispatchers.Default

    /**
     * SupervisorJob keeps a failing child from cancelling the others in this scope.
     */
    val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + job

    /**
     * Starts null until a first search result arrives.
     */
    val state = MutableStateFlow<ValvaRoSearchResultItem?>(null)

    /**
     * Signals only full replacements, because appended pages update state without emitting here.
     */
    val actions = MutableSharedFlow<Unit>()

    val events = MutableSharedFlow<AppException>()

    init {
        // Actions are handled one at a time in this scope; emit suspends until every collector
        // takes the signal, so a slow collector delays later actions.
        dispatcher.observe(ValvaRoSearchResultAction::class)
            .onEach { action -> handleAction(action) }
            .launchIn(this)
    }

    private suspend fun handleAction(action: ValvaRoSearchResultAction) {
        when (action) {
            is ValvaRoSearchResultAction.UpdateSearchResultItem -> {
                state.value = action.item
                actions.emit(Unit)
            }
            is ValvaRoSearchResultAction.UpdateSearchResultAdditionalListItems -> {
                // An extra page that arrives before any first result is ignored.
                val nextState = state.value ?: return
                // Drop results that belong to another page or another search.
                if (nextState.nextPageNum != action.page) return
                if (nextState.pscId != action.items.pscId) return

                // Example: with nextPageNum 2, a page-2 action appends its positions and sets
                // nextPageNum to 3, so a repeat of page 2 is then dropped; pscId and
                // jobPositionCount stay as in the first result.
                state.value = ValvaRoSearchResultItem(
                    pscId = nextState.pscId,
                    jobPositionCount = nextState.jobPositionCount,
                    jobPositions = nextState.jobPositions + action.items.jobPositions,
                    readableMore = action.items.readableMore,
                    nextPageNum = nextState.nextPageNum + 1
                )
            }
            is ValvaRoSearchResultAction.Error -> events.emit(action.error)
        }
    }
}

