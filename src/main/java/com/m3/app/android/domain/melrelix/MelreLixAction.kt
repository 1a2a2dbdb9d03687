package com.m3.app.android.domain.melrelix

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.melrelix.model.MelreLixCategory

/**
 * What MelreLixActionCreator dispatches: all categories, or a failure with the screen part it
 * belongs to.
 */
sealed class MelreLixAction : Action {
    data class ListLoaded(val categories: List<MelreLixCategory>) : MelreLixAction()

    data class ErrorAction(
        val exception: AppException,
        val location: ErrorLocation,
    ) : MelreLixAction()

    enum class ErrorLocation {
        List,
    }
}
