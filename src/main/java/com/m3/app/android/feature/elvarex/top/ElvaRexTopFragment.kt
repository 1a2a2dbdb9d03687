/*
 * Hosts the top screen inside a fragment. onCreateView inflates a binding whose ComposeView
 * renders ElvaRexTopScreen inside host and theme wrappers. The screen's callbacks are turned into
 * navigator calls or an error snackbar. Hilt injects both navigators, so they are set before the
 * view is created.
 */
package com.m3.app.android.feature.elvarex.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import host.ComposeHost
import theme.AppTheme
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ElvaRexTopFragment : ElvaRexTopFragmentBase() {

    /**
     * Used only for the customize-area callback; mainNavigator handles the article and writer
     * detail callbacks, both tagged with LauncherId.MEMBERS_MEDIA_TOP.
     */
    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var mainNavigator: ArticleNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed with the
            // view and a recreated view composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    AppTheme {
                        // Callbacks are passed by position in this order: customize area, article
                        // detail, writer detail, error. requireActivity runs at call time and
                        // throws if the fragment is detached.
                        ElvaRexTopScreen(
                            { customizeAreaNavigatable ->
                                navigator.openCustomizeArea(requireActivity(), customizeAreaNavigatable)
                            },
                            { articleIdList, initialIndex ->
                                mainNavigator.openArticleDetail(requireActivity(), articleIdList, initialIndex, LauncherId.MEMBERS_MEDIA_TOP)
                            },
                            { writerIdList, initialIndex ->
                                mainNavigator.openWriterDetail(requireActivity(), writerIdList, initialIndex, LauncherId.MEMBERS_MEDIA_TOP)
                            },
                            { exception, onRetry ->
                                showErrorSnackbar(binding.root, exception, onRetry)
                            },
                        )
                    }
                }
            }
        }
        return binding.root
    }
}
