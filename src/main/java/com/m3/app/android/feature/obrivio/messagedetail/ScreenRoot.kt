/*
 * Builds the Compose content inside AppTheme. It obtains the Hilt view model through a creation
 * callback that passes the activity's arguments to the assisted factory, then hands the screen its
 * callbacks. Each callback is remembered per activity, so recomposition reuses the same lambda
 * instances.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.customizearea.HasDetailUrl
import dagger.hilt.android.lifecycle.withCreationCallback
import theme.AppTheme

// Activity content: creates the view model with the activity's arguments and shows the detail screen.
class ScreenRoot(
    private val activity: ObrivioMessageDetailActivity,
) {
    /**
     * The cast is unchecked because ViewModelCallbacks is typed (Any?) -> Any?, while kind 0
     * returns the created view model.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() =
        AppTheme {
            val extras = activity.defaultViewModelCreationExtras
            val creationCallback = remember(activity) { ViewModelCallbacks(activity, 0) }
            val viewModel = viewModel<ObrivioMessageDetailViewModelImpl>(
                extras = extras.withCreationCallback(
                    creationCallback as (ObrivioMessageDetailViewModelImpl.Factory) -> ViewModel,
                ),
            )
            // Kind 3 of ExtraProvider finishes the activity and kind 2 of ArgumentProvider opens
            // the main screen. Kinds 1 and 2 of ViewModelCallbacks open a customize area and show
            // an error dialog.
            ObrivioMessageDetailScreen(
                viewModel,
                remember(activity) { { ExtraProvider(activity, 3)() } },
                remember(activity) { { ArgumentProvider(activity, 2)() } },
                activity.handleDeepLink,
                remember(activity) { { area: HasDetailUrl -> ViewModelCallbacks(activity, 1)(area) } },
                remember(activity) { { view: View? -> activity.updateFullScreenVideoView(view) } },
                remember(activity) { { error: Throwable -> ViewModelCallbacks(activity, 2)(error) } },
            )
        }
}
