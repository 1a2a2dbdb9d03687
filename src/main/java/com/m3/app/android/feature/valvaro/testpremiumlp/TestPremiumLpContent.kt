package com.m3.app.android.feature.valvaro.testpremiumlp

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.showErrorDialog
import theme.AppTheme

/**
 * テスト用レイアウトを通したプレミアムLP表示
 */
class TestPremiumLpContent(
    private val viewModel: TestPremiumLpViewModel,
    private val activity: TestPremiumLpActivity,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AppTheme {
            // The activity is held directly so its methods can be passed as callbacks. These
            // lambdas keep the activity reachable while they are alive.
            val finishActivity = remember(activity) { { activity.finish() } }
            val navigateToWebView = remember(activity) { { uri: Uri -> activity.navigator.openUri(activity, uri) } }
            val showError = remember(activity) { { error: AppException -> activity.showErrorDialog(error) } }
            TestPremiumLpScreen(
                viewModel,
                finishActivity = finishActivity,
                navigateToWebView = navigateToWebView,
                showError = showError,
            )
        }
    }
}
