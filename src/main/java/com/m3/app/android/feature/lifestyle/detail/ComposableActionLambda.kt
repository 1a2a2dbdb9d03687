package com.m3.app.android.feature.lifestyle.detail

import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.lifestyle.top.LifestyleTopFragment

/**
 * Callback of a screen's content; [id] selects which behaviour runs, with [capture] and [handler]
 * cast to what it takes. Id 1: the lifestyle top shows an error in a snackbar on its root view.
 */
class ComposableActionLambda(
    val capture: Any?,
    val handler: Any?,
    val id: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(error: Any?, action: Any?) {
        val fragment = capture as LifestyleTopFragment
        fragment.showErrorSnackbar((handler as ComposeCoordinatorBinding).root, error as AppException, action as ErrorSnackbarAction)
    }
}
