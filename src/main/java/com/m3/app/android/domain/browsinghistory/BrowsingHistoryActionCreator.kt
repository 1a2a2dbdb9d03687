/*
 * Records and clears browsing history in the background. Each method launches a coroutine in
 * GlobalScope, updates the repository first, and then passes an action to execute. saveHistory
 * builds a history entry with a fresh random id and the clock's time.
 */
package com.m3.app.android.domain.browsinghistory

import app.domain.Clock
import app.result.DispatchingUseCase
import com.m3.app.android.domain.util.Dispatcher
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLog

class BrowsingHistoryActionCreator(
    dispatcher: Dispatcher,
    private val browsingHistoryRepository: BrowsingHistoryRepository,
    private val clock: Clock,
) : DispatchingUseCase<BrowsingHistoryAction>(dispatcher) {
    private val globalScope = GlobalScope

    fun saveHistory(title: String, service: BrowsingHistoryService) {
        globalScope.launch {
            val history = BrowsingHistory(
                id = BrowsingHistoryId(
                    UUID.randomUUID().toString()
                ),
                createdDate = clock.now(),
                title = title,
                service = service,
            )

            // The AddHistory action is passed to execute only when the repository save succeeds; a
            // failure is only logged.
            val result = browsingHistoryRepository.addHistory(history)
            result.onSuccess {
                execute(BrowsingHistoryAction.AddHistory(history))
            }
            result.onFailure {
                AppLog.e(it)
            }
        }
    }

    fun clearHistories() {
        globalScope.launch {
            browsingHistoryRepository.clearAll().onFailure {
                AppLog.e(it)
            }
            // Runs even when clearAll fails, so Clear is passed on even if stored entries remain.
            execute(BrowsingHistoryAction.Clear)
        }
    }
}
