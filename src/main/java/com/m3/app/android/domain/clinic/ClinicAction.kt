package com.m3.app.android.domain.clinic

import app.clinic.ClinicCategory
import app.result.Action
import app.result.ErrorRequest
import com.m3.app.android.domain.common.AppException

sealed class ClinicAction : Action {
    /**
     * Also an ErrorRequest, so the failure cause can be read through error.
     */
    data class Error(override val error: AppException) : ClinicAction(), ErrorRequest

    data class UpdateAllCategories(val categories: List<ClinicCategory>) : ClinicAction()
}
