/*
 * Shows the push-notification settings Compose screen inside a Fragment by returning a ComposeView
 * from onCreateView. The screen runs inside the common composition locals and the app theme, and
 * each error it reports is passed to showErrorSnackbar.
 */
package com.m3.app.android.feature.setting.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import theme.AppTheme

class PushNotificationSettingFragment : PushSettingFragmentBase() {

    /**
     * 表示ビューを生成
     *
     * @return 表示ビュー
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // The composition is released when the view tree's lifecycle is destroyed, which
            // follows the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CommonCompositionLocalProvider {
                    // Applies the app theme inside the common composition locals.
                    AppTheme {
                        // showErrorSnackbar gets this fragment, the error and null.
                        PushNotificationSettingScreen(
                            showError = { showErrorSnackbar(this, it, null) }
                        )
                    }
                }
            }
        }
}
