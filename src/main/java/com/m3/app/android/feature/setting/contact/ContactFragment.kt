/*
 * Shows the contact screen in a Compose view created by a Hilt entry-point fragment. The screen's
 * two callbacks go to the injected deep link navigator, which opens pages, and to the snackbar
 * helper, which shows errors. The composition is tied to the lifecycle of the fragment's view, not
 * of the fragment itself.
 */
package com.m3.app.android.feature.setting.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import host.ComposeHost
import javax.inject.Inject
import theme.AppTheme

/**
 * ContactFragment(お問い合わせ画面)
 */
@AndroidEntryPoint
class ContactFragment : HiltContactFragment() {

    /**
     * Filled by Hilt field injection; as a lateinit property, reading it before injection throws.
     */
    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // Tears the composition down when the view's lifecycle is destroyed, so a view
            // recreated after the back stack gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    AppTheme {
                        // Named references let the remember keys below say exactly which objects
                        // each callback captures.
                        val fragment = this@ContactFragment
                        val composeView = this@apply
                        // Pages open with the fragment's context while errors show on the compose
                        // view; each lambda is remembered on the objects it captures so it is
                        // rebuilt when they change.
                        ContactScreen(
                            navigateToWebView = remember(fragment) {
                                { fragment.navigator.openUri(fragment.requireContext(), it) }
                            },
                            showError = remember(fragment, composeView) {
                                { fragment.showErrorSnackbar(composeView, it, null) }
                            }
                        )
                    }
                }
            }
        }
}
