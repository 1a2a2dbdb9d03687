/*
 * Hosts the screen as a single Compose view inflated from a binding. Hilt injects the navigators
 * and the external-app handler, and the screen's callbacks read them later through the fragment
 * reference passed down to TopScreenWrapper.
 */
package com.m3.app.android.feature.m2plus.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import host.ComposeHost
import app.domain.ExternalAppHandler
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class M2PlusTopFragment : TopFragmentBase() {
    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var navigationHelper: ContentNavigator

    @Inject
    internal lateinit var externalAppHandler: ExternalAppHandler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Disposal of the composition is tied to the destruction of the view's lifecycle, so
            // the composition lives as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    TopScreenWrapper(this@M2PlusTopFragment, binding).Content()
                }
            }
        }
        return binding.root
    }
}
