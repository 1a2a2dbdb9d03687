/*
 * Groups both outcomes of loading every Mslkun category under Categories, so a handler can match
 * that nested sealed class exhaustively.
 */
package com.m3.app.android.domain.mslkun

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Category

/** What MslkunActionCreator dispatches and MslkunStore observes. */
sealed class MslkunEvent : Action {
    sealed class Categories : MslkunEvent() {
        data class UpdateAllCategories(val categories: List<Category<MslkunMessage>>) : Categories()

        /**
         * Carries only the failure; no screen location is attached.
         */
        data class UpdateFailed(val error: AppException) : Categories()
    }
}
