/*
 * Hosts the news top screen in a Fragment. onCreateView inflates a ComposeCoordinatorBinding,
 * gives its ComposeView the TopScreenWrapper content inside ComposeHost, and returns the binding
 * root. Hilt fills the two lateinit navigators, which TopScreenContent's callbacks read.
 */
package com.m3.app.android.feature.news.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import app.binding.ComposeCoordinatorBinding
import dagger.hilt.android.AndroidEntryPoint
import host.ComposeHost
import javax.inject.Inject

/** ニューストップ画面の Fragment */
@AndroidEntryPoint
class NewsTopFragment : Hilt_NewsTopFragment() {


    @Inject
    lateinit var newsNavigator: ContentNavigator

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is released
            // when the fragment's view is destroyed, even if the fragment lives on.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy
                    .DisposeOnViewTreeLifecycleDestroyed
            )
        }.also { binding ->
            binding.composeView.setContent {
                ComposeHost {
                    // The fragment and binding are passed down for navigation, context and the
                    // snackbar's root view.
                    TopScreenWrapper(this@NewsTopFragment, binding).invoke()
                }
            }
        }

        return binding.root
    }
}
