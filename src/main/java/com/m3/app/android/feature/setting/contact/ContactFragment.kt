package com.m3.app.android.feature.setting.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.ui.compose.ComposeHost
import app.ui.theme.AppTheme
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * ContactFragment(お問い合わせ画面)
 */
@AndroidEntryPoint
class ContactFragment : Fragment() {

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // Composition is disposed with the view tree lifecycle, so it survives fragment
            // back-stack detachment but not view destruction.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    AppTheme {
                        val fragment = this@ContactFragment
                        val composeView = this@apply
                        // Events use the fragment's context while navigation uses the compose
                        // view's context; each lambda is remembered on the objects it captures so
                        // it is rebuilt when they change.
                        ContactScreen(
                            onEvent = remember(fragment) {
                                { fragment.navigator.navigate(fragment.requireContext(), it) }
                            },
                            onNavigate = remember(fragment, composeView) {
                                { fragment.navigator.navigate(composeView.context, it) }
                            }
                        )
                    }
                }
            }
        }
}
