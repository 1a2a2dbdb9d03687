/*
 * Hosts the top screen in a ComposeView inside an inflated binding, with Hilt injecting the two
 * navigators that the click handlers call. onCreateView inflates the binding and sets how the
 * composition is disposed. It then hands both the fragment and the binding down to the screen
 * wrapper.
 */
package com.m3.app.android.feature.dorranex.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.DorranexNavigator
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ComposeCoordinatorBinding
import host.ComposeHost
import javax.inject.Inject

@AndroidEntryPoint
class DorranexTopFragment : DorranexTopBaseFragment() {
    @Inject
    lateinit var dorranexNavigator: DorranexNavigator

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        // Ties disposal to the view tree lifecycle, so the composition is released when the
        // fragment's view is destroyed, not when it is detached.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        binding.composeView.setContent {
            ComposeHost { DorranexTopScreenWrapper(this@DorranexTopFragment, binding) }
        }

        return binding.root
    }
}
