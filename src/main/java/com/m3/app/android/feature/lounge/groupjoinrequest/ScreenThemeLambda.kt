/*
 * Places the join-request screen inside AppTheme, taking the view model from the activity and
 * building the screen's back, link and callback handlers.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import callbacks.GroupJoinRequestCallbacks
import lambdas.ActivityLambda
import theme.AppTheme

internal class ScreenThemeLambda(
    private val activity: LoungeGroupJoinRequestActivity,
    private val callbacks: GroupJoinRequestCallbacks,
) {

    @Composable
    operator fun invoke() {
        AppTheme {
            LoungeGroupJoinRequestScreen(
                viewModel = this@ScreenThemeLambda.activity.viewModel.value,
                onBackClick = remember(activity) {
                    // Remembered per activity, so recomposition reuses the same handler object
                    // instead of building a new one each time.
                    GroupJoinRequestActivityAction(p0 = this@ScreenThemeLambda.activity, 1)
                },
                onExternalLink = remember(activity) {
                    // Kind 1 takes the Uri branch, which opens a link only when the external
                    // launcher can.
                    ActivityCallbackLambda(activity = this@ScreenThemeLambda.activity, kind = 1)
                },
                callbacks = remember(activity, callbacks) {
                    ActivityLambda(this@ScreenThemeLambda.activity, callbacks, 25)
                }
            )
        }
    }
}
