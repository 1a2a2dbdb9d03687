/*
 * Hosts the clinic top Compose screen in a Fragment. onCreateView inflates a binding and gives its
 * composeView the content: host, then theme, then screen. The two injected navigators are read
 * later by the screen content to open the customize area and web banners, so injection must finish
 * before composition runs.
 */
package com.m3.app.android.feature.clinic.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.WebBannerNavigator
import host.ComposeHost
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Clinic Top画面 (ComposeUI)
 */
@AndroidEntryPoint
class ClinicTopFragment :
    ClinicTopFragmentBase() {

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var secondaryNavigator: WebBannerNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeCoordinatorBinding.inflate(inflater, container, false)
        .apply {
            // Disposal is tied to the view tree's lifecycle, so the composition is released when
            // this fragment's view is destroyed and built again on the next onCreateView.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                // ComposeHost is outermost, then theme, then screen; the binding is handed
                // down for content reference lookups.
                ComposeHost { ClinicTopThemedContent(this@ClinicTopFragment, this).invoke() }
            }
        }
        .root
}
