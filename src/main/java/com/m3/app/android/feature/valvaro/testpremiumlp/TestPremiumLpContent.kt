package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.runtime.Composable

/**
 * テスト用レイアウトを通したプレミアムLP表示
 */
class TestPremiumLpContent(
    private val viewModel: TestPremiumLpViewModel,
    private val activity: TestPremiumLpActivity,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The activity is held directly so its methods can be passed as callbacks. These method
        // references keep the activity reachable while the lambda is alive.
        TestPremiumLpScreen(
            viewModel,
            onNavigateToMessageDetail = activity::navigateToMessageDetail,
            onNavigateToElraVelDetail = activity::navigateToElraVelDetail,
            onTransitionToTopScreen = activity::navigateToTopScreen,
        )
    }
}
