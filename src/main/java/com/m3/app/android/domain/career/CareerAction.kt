/*
 * Defines the two career actions: a full replacement list of categories, and an error that is also
 * an ErrorRequest.
 */
package com.m3.app.android.domain.career

import app.result.Action
import app.result.ErrorRequest
import com.m3.app.android.domain.common.AppException
import career.model.CareerCategory

sealed class CareerAction : Action {
    data class UpdateAllCategories(val categories: List<CareerCategory>) : CareerAction()
    data class Error(override val error: AppException) : CareerAction(), ErrorRequest
}
