/*
 * Supplies the activity-bound content of the message detail screen. Inside AppTheme it gets the
 * view model through a Hilt creation callback attached to the activity's creation extras. It hands
 * DorranexMessageDetailScreen one lambda per action, each forwarding to the activity or to a
 * helper built from it. All these lambdas are remembered with the activity as key, so they keep
 * their identity across recompositions and are rebuilt only for a different activity.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import dagger.hilt.android.lifecycle.withCreationCallback
import theme.AppTheme

/**
 * Builds the message detail screen inside the app theme, wiring each screen callback to the given
 * activity and its navigators.
 */
class DorranexMessageDetailThemeContent(
    private val activity: DorranexMessageDetailActivity,
) {
    /**
     * Because invoke is an operator, an instance is called like a composable function, for example
     * from the activity's content block.
     */
    @Composable
    operator fun invoke() {
        AppTheme {
            // Apart from onFullScreenVideoViewUpdated, which calls the activity directly, each
            // lambda below builds a fresh helper from the activity and a fixed integer each time
            // it runs.
            DorranexMessageDetailScreen(
                viewModel = viewModel<DorranexMessageDetailViewModelImpl>(
                    // ActivityのCreationExtrasにHiltの生成コールバックを付けてViewModelを取得する
                    extras = activity.defaultViewModelCreationExtras.withCreationCallback<DorranexMessageDetailViewModelImpl.ViewModelFactory>(
                        remember(activity) {
                            // The callback helper is built once per remembered activity. The
                            // returned lambda casts its result to the implementation type, so a
                            // different result type would throw ClassCastException.
                            val callback = DorranexMessageDetailCallbacks(activity, 0);
                            { factory: DorranexMessageDetailViewModelImpl.ViewModelFactory -> callback(factory) as DorranexMessageDetailViewModelImpl }
                        },
                    ),
                ),
                finishActivity = remember(activity) { { DorranexMessageDetailArgsProvider(activity, 3)() } },
                finishAllActivitiesExceptMain = remember(activity) { { DorranexMessageDetailSetupProvider(activity, 2)() } },
                handleDeepLink = remember(activity) { { destination: DeepLinkDestination -> DorranexMessageDetailNavigationCallbacks(activity, 0)(destination) } },
                navigateToCustomizeArea = remember(activity) { { area: HasDetailUrl -> DorranexMessageDetailCallbacks(activity, 1)(area) } },
                navigateToMrMessageList = remember(activity) { { profile: DorranexListItem.MrProfile -> DorranexMessageDetailNavigationCallbacks(activity, 1)(profile) } },
                onFullScreenVideoViewUpdated = remember(activity) { { view: View? -> activity.updateFullScreenVideoView(view) } },
                shouldOverrideUrlLoadingHandlerFactory = remember(activity) { { DorranexMessageDetailArgsProvider(activity, 4)() as UrlLoadingHandler } },
                showError = remember(activity) { { error: Throwable -> DorranexMessageDetailCallbacks(activity, 2)(error) } },
            )
        }
    }
}
