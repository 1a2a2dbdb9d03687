/*
 * Collects the view model's signals, skips handled events, and shows a block-result toast for each
 * remaining one.
 */
package com.m3.app.android.feature.community.my_page

class ToastSignalsSetup(private val activity: MyPageActivity) {
    suspend fun execute() {
        val viewModel = activity.getDefaultViewModel()
        viewModel.signals.collect(UnhandledEventFilter(BlockStatusToastCollector(activity)))
    }
}
