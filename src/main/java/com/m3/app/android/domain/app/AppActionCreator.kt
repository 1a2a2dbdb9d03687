/*
 * Fetches update info on GlobalScope and sends a NewUpdate action only when a notice comes back; a
 * failure is logged and nothing is sent.
 */
package com.m3.app.android.domain.app

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLog

class AppActionCreator(
    dispatcher: Dispatcher,
    private val repository: AppRepository
) : DispatchingUseCase<AppAction>(dispatcher) {

    private val scope = GlobalScope

    fun refreshUpdateInfo() {
        scope.launch {
            when (val result = repository.fetchUpdateInfo()) {
                is Result.Success -> result.value?.let {
                    execute(AppAction.UpdateAction.NewUpdate(it))
                }
                is Result.Failure -> AppLog.error(result.cause)
            }
        }
    }
}
