package com.m3.app.android.feature.dorranex.messagedetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.feature.lounge.termsofservice.LoungeTermsOfServiceLambda
import dagger.hilt.android.lifecycle.withCreationCallback
import navigation.MrkunMessageDetailActivityNavigator
import theme.AppTheme

/**
 * Builds the message detail screen inside the app theme, wiring each screen callback to the given
 * activity or navigator.
 */
class DorranexMessageDetailThemeContent(
    private val activity: DorranexMessageDetailActivity,
    private val navigator: MrkunMessageDetailActivityNavigator
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            DorranexMessageDetailScreen(
                viewModel = viewModel<DorranexMessageDetailViewModelImpl>(
                    // ActivityのCreationExtrasにHiltの生成コールバックを付けてViewModelを取得する
                    extras = activity.defaultViewModelCreationExtras.withCreationCallback(
                        remember(activity) {
                            // Keyed on the activity so the same callback instance is reused across
                            // recompositions and the ViewModel creation extras stay stable.
                            DorranexMessageDetailCallbacks(activity, 0)
                        },
                    ),
                ),
                paramsProvider = remember(activity) { DorranexMessageDetailArgsProvider(activity, 3) },
                setupProvider = remember(activity) { DorranexMessageDetailSetupProvider(activity, 2) },
                navigationActions = remember(activity) { DorranexMessageDetailNavigationCallbacks(activity, 0) },
                onArticleItemClick = remember(activity) { DorranexMessageDetailCallbacks(activity, 1) },
                onProfileClick = remember(activity) { DorranexMessageDetailNavigationCallbacks(activity, 1) },
                onCustomizeAreaClick = remember(navigator, activity) {
                    // Also keyed on the navigator, because this handler holds both the navigator
                    // and the activity.
                    LoungeTermsOfServiceLambda(navigator, 13, activity)
                },
                onPharmacistAreaClick = remember(activity) { DorranexMessageDetailArgsProvider(activity, 4) },
                onViewClick = remember(activity) { DorranexMessageDetailCallbacks(activity, 2) },
            )
        }
    }
}
