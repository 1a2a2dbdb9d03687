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
    override fun invoke(p1: Any?, p2: Any?) {
        val fragment = capture as LifestyleTopFragment
        fragment.showErrorSnackbar((handler as ComposeCoordinatorBinding).root, p1 as AppException, p2 as ErrorSnackbarAction)
    }
}
