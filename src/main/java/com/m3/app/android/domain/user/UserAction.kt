/*
 * Defines the events that carry a new user or a load failure. Error also implements ErrorRequest
 * and exposes its AppException through it.
 */
package com.m3.app.android.domain.user

import app.result.Action
import app.result.ErrorRequest
import com.m3.app.android.domain.common.AppException

sealed class UserAction : Action {
    sealed class Event : UserAction() {

        data class Update(
            val payload: User,
        ) : Event()

        data class Error(
            override val error: AppException,
        ) : Event(), ErrorRequest
    }
}
