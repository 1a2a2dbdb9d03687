/*
 * Hosts the Obrivio top screen in a Compose view inside an inflated binding. It also exposes its
 * injected navigator so CategorySelectHandler can open message details.
 */
package com.m3.app.android.feature.obrivio.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import host.ComposeHost
import com.m3.app.android.navigator.ArticleNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ObrivioTopFragment : HiltObrivioTopFragment() {
    /**
     * Hilt fills this field by injection; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var obrivioNavigator: ArticleNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        // This strategy disposes the composition when the view tree's lifecycle is destroyed. That
        // ties the composition to the fragment's view rather than to the fragment itself, and
        // onCreateView sets fresh content for each new view.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            ComposeHost { ObrivioTopThemedContent(fragment = this@ObrivioTopFragment, binding = binding) }
        }
        return binding.root
    }
}
