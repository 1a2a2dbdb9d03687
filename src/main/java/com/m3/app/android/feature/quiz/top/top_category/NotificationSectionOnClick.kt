/*
 * A click handler that, when invoked, sends ClickToDoPlus to the given dispatch function and does
 * nothing else.
 */
package com.m3.app.android.feature.quiz.top.top_category

internal class NotificationSectionOnClick(
    private val dispatch: (TopCategoryViewModel.Action) -> Unit,
) : () -> Unit {
    override fun invoke() {
        dispatch(TopCategoryViewModel.Action.ClickToDoPlus)
    }
}
