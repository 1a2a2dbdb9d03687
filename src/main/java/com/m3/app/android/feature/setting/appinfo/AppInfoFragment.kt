/*
 * Hosts the app-info Compose screen inside a Fragment and turns the screen's callbacks into
 * navigation. onCreateView builds a ComposeView whose content is AppInfoScreen, wrapped in the
 * shared composition locals and the app theme. Taps on the about-app and open-source license
 * entries start activities, and URL requests go through the injected navigator. Hilt sets both
 * injected fields before onCreateView runs.
 */
package com.m3.app.android.feature.setting.appinfo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.AppTheme
import com.m3.app.shared.feature.eop.ApplicationInfoEopLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.CommonNavigator

@AndroidEntryPoint
class AppInfoFragment : Fragment() {
    /**
     * lateinit fields are filled by Hilt injection, and reading one before injection throws.
     */
    @Inject lateinit var commonNavigator: CommonNavigator
    @Inject lateinit var applicationInfoEopLogger: ApplicationInfoEopLogger

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The license activity's title is set through a static call each time the view is created,
        // before any license tap can start that activity.
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.medit))
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle instead of window
            // detachment, so the UI lives exactly as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CommonCompositionLocalProvider {
                    AppTheme {
                        // Each callback calls requireContext when it is invoked, not when it is
                        // composed, so it uses the context the fragment holds at tap time.
                        AppInfoScreen(
                            applicationInfoEopLogger = applicationInfoEopLogger,
                            onAboutAppClick = {
                                startActivity(Intent(requireContext(), AboutAppActivity::class.java))
                            },
                            onOpenSourceLicenseClick = {
                                startActivity(
                                    Intent(
                                        requireContext(),
                                        OssLicensesMenuActivity::class.java,
                                    ),
                                )
                            },
                            openSystemWebView = { url ->
                                commonNavigator.open(requireContext(), url, null)
                            },
                        )
                    }
                }
            }
        }
    }
}
