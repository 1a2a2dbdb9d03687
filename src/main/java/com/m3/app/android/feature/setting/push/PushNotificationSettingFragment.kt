package com.m3.app.android.feature.setting.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.AppTheme
import com.m3.app.android.feature.common.ext.showError
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PushNotificationSettingFragment : Fragment() {

    /**
     * 表示ビューを生成
     *
     * @return 表示ビュー
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, so it follows
            // the fragment view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CommonCompositionLocalProvider {
                    // Applies the theme for M3Service.TOP inside the common composition locals.
                    AppTheme(M3Service.TOP) {
                        PushNotificationSettingScreen(
                            onError = { showError(this, it, null) }
                        )
                    }
                }
            }
        }
}
