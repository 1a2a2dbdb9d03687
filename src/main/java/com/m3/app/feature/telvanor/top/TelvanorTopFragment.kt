/*
 * Shows the Telvanor top screen as Compose content inside a view inflated from
 * ComposeCoordinatorBinding. The fragment passes itself and the binding to
 * TelvanorTopThemedContent, which is wrapped in ComposeHost. Its navigators and the external app
 * handler are fields filled by injection.
 */
package com.m3.app.feature.telvanor.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import host.ComposeHost
import app.domain.ExternalAppHandler
import com.m3.app.android.navigator.CommonNavigator
import com.m3.app.android.navigator.TelvanorDetailNavigator
import javax.inject.Inject

class TelvanorTopFragment : BaseFragment() {

    @Inject
    internal lateinit var telvanorNavigator: TelvanorDetailNavigator

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    internal lateinit var externalAppLauncher: ExternalAppHandler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching to the container, because the fragment returns
        // the root for the framework to attach. The composition is disposed when the view tree's
        // lifecycle is destroyed, not on detach.
        return ComposeCoordinatorBinding.inflate(inflater, container, false).also { binding ->
            binding.composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            binding.composeView.setContent {
                ComposeHost {
                    // Hands over both the fragment and the binding, so the content can reach them.
                    TelvanorTopThemedContent(this@TelvanorTopFragment, binding)
                }
            }
        }.root
    }
}
