/*
 * Inflates a binding that holds a compose view and shows the select top screen in it. The fragment
 * passes itself and the binding down the content classes, so nested content can use its injected
 * navigators and anchor snackbars to the binding root.
 */
package com.m3.app.android.feature.select.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.WebNavigator
import dagger.hilt.android.AndroidEntryPoint
import host.ComposeHost
import javax.inject.Inject

/**
 * セレクトトップ画面を表示するFragment
 */
@AndroidEntryPoint
class SelectTopFragment : HiltTopFragment() {

    /**
     * SelectTopScreenContent reads this to open the customize area, so it must be injected before
     * that content runs.
     */
    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    /**
     * SelectTopScreenContent reads this to open detail pages as web pages.
     */
    @Inject
    lateinit var navigationHost: WebNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)

        binding.composeView.apply {
            // Disposes the composition when the lifecycle owner of the view tree is destroyed, not
            // when the view is detached from the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                ComposeHost {
                    SelectTopHostContent(this@SelectTopFragment, binding)()
                }
            }
        }

        return binding.root
    }
}
