/*
 * Hosts the pharmacist community top screen as Compose UI inside a view-based fragment.
 * onCreateView inflates a ComposeCoordinatorBinding and fills its ComposeView with TopScreenHost
 * inside ComposeHost. It passes the inherited viewModel and boardConfig along with the binding.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.ReservedNavigatorThree
import compose.ComposeHost
import javax.inject.Inject

class PharmacistTopFragment2 : CommunityTopFragmentBase() {

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var destinationNavigator: ReservedNavigatorThree

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        // Disposes the composition when the view's lifecycle is destroyed, which ties it to the
        // fragment's view rather than the fragment itself.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        binding.composeView.setContent {
            ComposeHost {
                TopScreenHost(viewModel, binding, boardConfig)
            }
        }
        return binding.root
    }
}
