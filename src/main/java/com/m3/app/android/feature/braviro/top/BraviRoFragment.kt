/*
 * Hosts the top screen in a fragment. onCreateView inflates a Compose container under the clinical
 * digest theme and sets its content to BraviRoScreenLambda. That content reads the injected
 * navigators off this fragment only when its callbacks fire.
 */
package com.m3.app.android.feature.braviro.top

import app.binding.ComposeCoordinatorBinding
import host.ComposeHost
import com.m3.app.android.navigator.BraviRoNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.SettingNavigator

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.themeFor
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class BraviRoFragment : BraviRoTopBaseFragment() {

    /**
     * These injected navigators are set before onCreateView runs.
     */
    @Inject
    lateinit var mainNavigator: DeepLinkNavigatorImpl

    @Inject
    internal lateinit var detailNavigator: BraviRoNavigator

    @Inject
    lateinit var customizeAreaNavigator: SettingNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Cloning the inflater with a themed context makes the inflated views and the Compose
        // content resolve attributes from the CLINICAL_DIGEST theme rather than from the activity
        // theme.
        val wrappedInflater = inflater.cloneInContext(
            ContextThemeWrapper(context, M3Service.CLINICAL_DIGEST.themeFor())
        )
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = ComposeCoordinatorBinding.inflate(wrappedInflater, container, false)
        binding.composeView.apply {
            // Ties disposal of the composition to the view tree lifecycle, which for a fragment
            // ends when its view is destroyed rather than when the fragment is.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                ComposeHost {
                    BraviRoScreenLambda(this@BraviRoFragment, binding)
                }
            }
        }
        return binding.root
    }
}
