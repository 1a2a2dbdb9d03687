/*
 * Hosts the lifestyle top screen in a Fragment whose view is an inflated
 * ComposeCoordinatorBinding. Its ComposeView renders LifestyleTopContentWrapper inside ComposeHost
 * and is given both the fragment and the binding.
 */
package com.m3.app.android.feature.lifestyle.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import host.ComposeHost
import javax.inject.Inject

class LifestyleTopFragment : Hilt_LifestyleTopFragment() {
    /**
     * Hilt injects both navigators through the generated base class, so they can be read only
     * after injection.
     */
    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var articleNavigator: ArticleNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeCoordinatorBinding.inflate(inflater, container, false).apply {
        // Keeps the composition alive until the lifecycle owner of the view tree is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            ComposeHost {
                LifestyleTopContentWrapper(this@LifestyleTopFragment, this@apply).invoke()
            }
        }
    }.root
}
