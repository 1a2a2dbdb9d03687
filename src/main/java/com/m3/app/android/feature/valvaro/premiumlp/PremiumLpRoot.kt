package com.m3.app.android.feature.valvaro.premiumlp

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.showErrorDialog
import theme.AppTheme

/**
 * Root content of [PremiumLpActivity]. Applies the app theme and shows [PremiumLpScreen].
 *
 * @param viewModel View model of the premium LP screen.
 * @param activity The hosting Activity, which handles the screen's actions.
 */
class PremiumLpRoot(
    val viewModel: PremiumLpViewModel,
    val activity: PremiumLpActivity,
) {
    /**
     * The three actions below are remembered per activity instance, so recompositions reuse them,
     * and a new Activity gets fresh ones.
     */
    @Composable
    operator fun invoke() {
        AppTheme {
            // Finishing the form closes the activity.
            val controlUpdateAction = remember(activity) { { activity.finish() } }
            // A link of the form (terms, privacy policy, account settings) opens in the web screen.
            val controlBrowserAction = remember(activity) {
                { uri: Uri -> activity.navigator.openWebPage(activity, uri, LauncherId.PHARMACIST_CAREER) }
            }
            // An error is shown in the activity's error dialog.
            val controlPremiumLpNavigationAction = remember(activity) {
                { error: AppException -> activity.showErrorDialog(error) }
            }
            PremiumLpScreen(
                viewModel = viewModel,
                finishActivity = controlUpdateAction,
                navigateToWebView = controlBrowserAction,
                showError = controlPremiumLpNavigationAction,
            )
        }
    }
}
