/*
 * Wraps the activity's view model next-page load as a parameterless function value.
 */
package com.m3.app.android.feature.community.reply_list

class LoadMoreScrollLambda(
    private val activity: ReplyListActivity
) : () -> Unit {
    override fun invoke() = activity.viewModel.loadNextPage()
}
