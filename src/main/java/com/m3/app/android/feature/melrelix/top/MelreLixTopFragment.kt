/*
 * Hosts the Compose screen in a fragment. onCreateView inflates ComposeCoordinatorBinding, sets
 * ScaffoldContentLambda inside ComposeHost as its compose view's content, and returns the binding
 * root. navigateToDetail hands a URI and the fragment's context to navigator, which is lateinit
 * and must be assigned before the first call.
 */
package com.m3.app.android.feature.melrelix.top

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import app.binding.ComposeCoordinatorBinding
import host.ComposeHost

class MelreLixTopFragment : MelreLixBaseFragment() {
    lateinit var navigator: DeepLinkNavigatorImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        val composeView = binding.composeView
        // The composition is disposed when the view tree's lifecycle is destroyed, so it does not
        // outlive the fragment's view.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            ComposeHost {
                ScaffoldContentLambda(this@MelreLixTopFragment, binding).Content()
            }
        }
        return binding.root
    }

    /** Opens an article or feature of the list (its detail page). */
    fun navigateToDetail(url: Uri) {
        navigator.openUri(requireContext(), url)
    }
}
