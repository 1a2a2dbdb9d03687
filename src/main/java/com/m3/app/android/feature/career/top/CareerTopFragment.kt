package com.m3.app.android.feature.career.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.feature.common.DownloadPromptDialog
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.WebLinkNavigator
import dagger.hilt.android.AndroidEntryPoint
import host.ComposeHost
import javax.inject.Inject

/**
 * キャリアトップ画面
 *
 * ComposeView を使用して Compose UI を表示します。
 */
@AndroidEntryPoint
class CareerTopFragment : CareerTopHiltFragment() {
    @Inject
    lateinit var webLinkNavigator: WebLinkNavigator

    @Inject
    lateinit var deepLinkNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var downloadPromptDialog: DownloadPromptDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                ComposeHost {
                    // The content is built inside ComposeHost, which is the outermost layer around
                    // the theme and screen.
                    CareerTopScaffoldLambda(this@CareerTopFragment, binding)()
                }
            }
        }
        // Inflated with attachToParent false, because the fragment manager attaches the returned
        // root itself.
        return binding.root
    }
}
