/*
 * Nests both outcomes of loading all content categories under UpdateAllCategories, so a handler
 * matches Updated or Failed exhaustively.
 */
package com.m3.app.android.domain.pcareer_first

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Category

/** What PcareerFirstActionCreator dispatches and PcareerFirstStore observes. */
sealed class PcareerFirstAction : Action {
    sealed class UpdateAllCategories : PcareerFirstAction() {
        data class Updated(val value: List<Category<PcareerFirstContent>>) : UpdateAllCategories()

        /**
         * Holds only the cause; no error location is attached.
         */
        data class Failed(val cause: AppException) : UpdateAllCategories()
    }
}
