/*
 * Root content for LoungeTopicActivity: inside AppTheme it obtains the assisted
 * LoungeTopicViewModel, builds the screen's callbacks and hands them to LoungeTopicScreen. The
 * callbacks are remembered against the activity and the navigator, so recompositions reuse the
 * same instances.
 */
package com.m3.app.android.feature.lounge.topic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.feature.lifestyle.detail.ComposableActionLambda
import com.m3.app.android.feature.lounge.top.LoungeTopFileChooserCallback
import dagger.hilt.android.lifecycle.withCreationCallback
import navigation.LoungeTermsOfServiceBinding
import theme.AppTheme

internal class ThemedScreenLambda(
    private val activity: LoungeTopicActivity,
    private val navigator: LoungeTermsOfServiceBinding,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme {
            // The creation callback runs only when no ViewModel exists yet, so createParameter()
            // is used on first creation and ignored after a configuration change.
            val viewModel = viewModel<LoungeTopicViewModel>(
                extras = activity.defaultViewModelCreationExtras
                    .withCreationCallback<LoungeTopicViewModel.Factory> {
                        it.create(
                            parameter = activity.createParameter(),
                        )
                    },
            )
            // The inner lambda is the remembered value, so the same finish callback is passed on
            // every recomposition.
            val onBackLambda = remember(activity) { { activity.finish() } }
            val onSendMail = remember(activity, navigator) {
                ComposableActionLambda(activity, navigator, 8)
            }
            val onFileLambda = remember(activity) {
                LoungeTopFileChooserCallback(1, activity)
            }
            LoungeTopicScreen(
                viewModel = viewModel,
                onBackLambda = onBackLambda,
                onSendMail = onSendMail,
                onFileChooser = onFileLambda,
            )
        }
    }
}
