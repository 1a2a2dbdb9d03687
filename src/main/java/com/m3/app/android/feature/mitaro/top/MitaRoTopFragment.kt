/*
 * Hosts the screen in a fragment. It inflates a binding whose compose view renders
 * TopContentLambda inside ComposeHost. It passes itself and the binding so screen callbacks can
 * reach the navigators and the root view.
 */
package com.m3.app.android.feature.mitaro.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import host.ComposeHost

class MitaRoTopFragment : ColumnTopFragmentBase() {

    /**
     * Both lateinit navigators are read by the screen's callbacks. They must be assigned before
     * any navigation happens, or the access throws.
     */
    lateinit var articleNavigator: ArticleNavigator

    lateinit var deepLinkNavigator: DeepLinkNavigatorImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeCoordinatorBinding.inflate(inflater, container, false)
        .apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            composeView.setContent {
                ComposeHost {
                    TopContentLambda(
                        fragment = this@MitaRoTopFragment,
                        binding = this@apply,
                    ).invoke()
                }
            }
        }.root
}
