/*
 * Defines the category actions: one replaces the whole category list, and one carries an
 * AppException and also implements ErrorRequest.
 */
package com.m3.app.android.domain.select

import com.m3.app.android.domain.common.AppException
import app.result.Action
import app.result.ErrorRequest
import app.select.model.SelectCategory

sealed class SelectAction : Action {
    data class UpdateAllCategories(
        val categories: List<SelectCategory>
    ) : SelectAction()

    data class Error(
        override val error: AppException
    ) : SelectAction(), ErrorRequest
}
