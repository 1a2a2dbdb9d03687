package com.m3.app.android.feature.valrevex.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher
import com.m3.app.android.navigator.EmptyNavigator
import app.binding.ComposeCoordinatorBinding
import host.ComposeHost
import javax.inject.Inject
import app.compose.content.ComposeLambda
import theme.AppTheme

class ValreVexTopFragment : BaseValreVexTopFragment() {

    @Inject
    lateinit var navigator: EmptyNavigator

    /**
     * The binding is created unattached and returned as the root for the framework to attach.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(
            inflater,
            container,
            false,
        )
        binding.composeView.apply {
            // Disposes the composition when the view tree lifecycle is destroyed, so it follows
            // the fragment view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    TopScreenWrapper(binding)
                }
            }
        }
        return binding.root
    }

    @Composable
    private fun TopScreenWrapper(binding: ComposeCoordinatorBinding) {
        AppTheme {
            TopScreenContent(
                binding = binding,
            )
        }
    }

    @Composable
    private fun TopScreenContent(binding: ComposeCoordinatorBinding) {
        // Remembered per fragment instance so recomposition keeps the same dispatcher object.
        val onAction = remember(this) { TopScreenActionDispatcher(4, this) }
        // Keyed on both fragment and binding; a new binding yields a new handler.
        val onMessage = remember(this, binding) { ComposeLambda(this, binding, 23) }
        // The first argument is passed as null here.
        ValreVexTopScreen(
            null,
            onAction,
            onMessage,
        )
    }
}
