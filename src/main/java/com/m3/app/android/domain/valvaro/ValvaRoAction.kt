package com.m3.app.android.domain.valvaro

import app.result.Action
import com.m3.app.android.domain.common.AppException
import valvaro.ValvaRoCategory

/** What ValvaRoActionCreator dispatches; Error says which screen the error belongs to. */
sealed class ValvaRoAction : Action {
    data class ListLoaded(val items: List<ValvaRoCategory>) : ValvaRoAction()
    data class Error(val exception: AppException, val location: ErrorLocation) : ValvaRoAction()

    enum class ErrorLocation { List }
}
