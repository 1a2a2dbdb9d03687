/*
 * Callable that turns a clicked free-area link Uri into a FreeAreaLinkClicked action and passes it
 * to dispatch.
 */
package com.m3.app.android.feature.quiz.top.top_category

import android.net.Uri

internal class FreeAreaLinkClickAction(
    private val dispatch: (TopCategoryViewModel.Action) -> Unit,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        dispatch(TopCategoryViewModel.Action.FreeAreaLinkClicked(uri))
    }
}
