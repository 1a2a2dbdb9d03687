/*
 * Hosts the Discover Top screen in a fragment: it inflates a ComposeView layout and sets its
 * content to the Compose host wrapping DiscoverTopScreenLambda, which reaches the injected
 * navigators through this fragment.
 */
package com.m3.app.android.feature.discover.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import app.binding.ComposeCoordinatorBinding
import host.ComposeHost
import javax.inject.Inject

class DiscoverTopFragment : BaseInjectedFragment() {

    @Inject lateinit var navigator: DeepLinkNavigatorImpl
    @Inject lateinit var triviaNavigator: ContentNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        // Disposal follows the view tree's lifecycle, which in a fragment is the view lifecycle,
        // so the composition ends when this view is destroyed.
        binding.composeView.apply {
            // コンポジション戦略の設定
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Compose UIのセットアップ
            setContent {
                ComposeHost {
                    DiscoverTopScreenLambda(this@DiscoverTopFragment, binding).invoke()
                }
            }
        }

        return binding.root
    }
}
