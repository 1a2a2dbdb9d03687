/*
 * Routes the view model's error events to the activity's error handler and skips events that are
 * already handled.
 */
package com.m3.app.android.feature.community.my_page

class ErrorSignalsSetup(private val activity: MyPageActivity) {
    suspend fun execute() {
        val viewModel = activity.getDefaultViewModel()
        viewModel.errors.collect(UnhandledErrorFilter(ErrorCollector(activity)))
    }
}
