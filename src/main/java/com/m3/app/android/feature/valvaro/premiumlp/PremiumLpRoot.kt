package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher
import com.m3.app.android.feature.obrivio.messagedetail.MessageDetailAction
import com.m3.app.android.feature.elravel.detail.ElraVelDetailLambda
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
            // The integers 8, 16 and 21 are passed unchanged into each action constructor along
            // with the activity.
            val controlUpdateAction = remember(activity) { MessageDetailAction(8, activity) }
            val controlBrowserAction = remember(activity) { ElraVelDetailLambda(16, activity) }
            val controlPremiumLpNavigationAction = remember(activity) { TopScreenActionDispatcher(21, activity) }
            PremiumLpScreen(
                viewModel = viewModel,
                controlUpdateAction = controlUpdateAction,
                controlBrowserAction = controlBrowserAction,
                controlPremiumLpNavigationAction = controlPremiumLpNavigationAction,
            )
        }
    }
}
