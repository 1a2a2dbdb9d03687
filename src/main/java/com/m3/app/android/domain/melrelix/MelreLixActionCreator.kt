/*
 * Fetches every MelreLix category through the repository and turns the outcome into a
 * MelreLixAction handed to the inherited execute: ListLoaded with the categories on success, or
 * ErrorAction tagged with the List location on failure. These are the action types MelreLixStore
 * observes.
 */
package com.m3.app.android.domain.melrelix

import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MelreLixActionCreator(
    dispatcher: Dispatcher,
    private val coroutineScope: CoroutineScope = GlobalScope,
    private val repository: MelreLixRepository,
) : DispatchingUseCase<MelreLixAction>(
        dispatcher = dispatcher,
    ) {
    fun updateAllCategories() {
        // updateAllCategories returns at once, because the fetch runs in the injected scope
        // (GlobalScope by default), so callers never wait for the result.
        coroutineScope.launch {
            repository
                .fetchAllCategories()
                .onSuccess { blogList ->
                    execute(MelreLixAction.ListLoaded(blogList))
                }.onFailure { exception ->
                    execute(
                        MelreLixAction.ErrorAction(
                            exception = exception,
                            location = MelreLixAction.ErrorLocation.List,
                        ),
                    )
                }
        }
    }
}
