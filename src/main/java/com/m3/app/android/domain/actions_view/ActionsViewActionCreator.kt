/*
 * Fetches the footer buttons from the app repository inside the given coroutine scope. On success,
 * it dispatches them as an ActionsViewAction so that anything observing the dispatcher can take
 * them up. On failure, it only logs the exception.
 */
package com.m3.app.android.domain.actions_view

import app.AppRepository
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import actions.ActionsViewAction
import logging.Logger2
import base.ActionCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionsViewActionCreator(
    dispatcher: Dispatcher,
    private val coroutineScope: CoroutineScope,
    private val appRepository: AppRepository,
) : ActionCreator(dispatcher) {

    fun loadFooterButtonModels() {
        // Each call starts its own coroutine and returns at once. A failed load dispatches
        // nothing, so observers keep the buttons they already hold.
        coroutineScope.launch {
            when (val result = appRepository.loadFooterButtons()) {
                is Result.Success -> {
                    dispatch(
                        action = ActionsViewAction.FooterButtonsLoaded(
                            footerButtonModels = result.value,
                        ),
                    )
                }

                is Result.Failure -> {
                    Logger2.logd(result.exception)
                }
            }
        }
    }
}
