/*
 * Keeps an in-memory list of browsing histories in a state flow. It loads the list once from the
 * repository, then applies dispatched add and clear actions. It empties the list when logout
 * completes.
 */
package com.m3.app.android.domain.browsinghistory

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BrowsingHistoryStore(
    dispatcher: Dispatcher,
    scope: CoroutineScope = GlobalScope,
    browsingHistoryRepository: BrowsingHistoryRepository
) {
    val historyItems: MutableStateFlow<List<BrowsingHistory>> = MutableStateFlow(emptyList())

    init {
        scope.launch {
            // The list is replaced only when getOrNull gives a value; otherwise it stays as it is.
            browsingHistoryRepository.fetchHistories().getOrNull()?.let { histories ->
                historyItems.value = histories
            }
        }
        dispatcher.observe<BrowsingHistoryAction>().onEach {
            // AddHistory appends, so the newest entry is last and duplicates are kept.
            when (it) {
                BrowsingHistoryAction.Clear -> historyItems.value = emptyList()
                is BrowsingHistoryAction.AddHistory -> historyItems.value += it.history
            }
        }.launchIn(scope)
        dispatcher.observe<AuthEvent>().onEach {
            // Other auth events leave the list untouched.
            if (it is AuthEvent.LogoutEvent.LogoutComplete) {
                historyItems.value = emptyList()
            }
        }.launchIn(scope)
    }
}
