package com.m3.app.android.feature.lifestyle.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import app.compose.host.ComposeHost
import com.m3.app.android.navigator.LifestyleTopNavigatorImpl
import com.m3.app.android.navigator.NavigatorHost
import javax.inject.Inject

/**
 * Hosts the lifestyle top screen in a single ComposeView; the injected fields must be set before
 * onCreateView runs.
 */
class LifestyleTopFragment : BaseLifestyleTopFragment() {
    @Inject
    lateinit var navigatorHost: NavigatorHost

    @Inject
    lateinit var navigator: LifestyleTopNavigatorImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeCoordinatorBinding.inflate(inflater, container, false).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, so it does not
        // outlive the view across back-stack transitions.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            ComposeHost {
                LifestyleTopScreen(
                    fragment = this@LifestyleTopFragment,
                    binding = this@apply,
                )
            }
        }
    }.root
}
