/*
 * Hosts the about-app Compose screen inside a fragment and connects its callbacks to Android
 * navigation. onCreateView sets the licenses activity title, then returns a ComposeView whose
 * content passes the injected logger and three remembered callbacks to AboutAppScreen. The
 * callbacks start the license list, start the about-app activity, or hand a Uri to the injected
 * navigator. Each one calls requireContext, so it must run while the fragment is attached.
 */
package app.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import host.ComposeHost
import theme.AppTheme
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.m3.app.android.R
import com.m3.app.android.feature.setting.appinfo.AboutAppActivity
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.feature.eop.ApplicationInfoEopLogger
import javax.inject.Inject

class LicensesFragment : BaseFragment() {

  @Inject lateinit var commonNavigator: DeepLinkNavigatorImpl

  @Inject lateinit var applicationInfoEopLogger: ApplicationInfoEopLogger

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Set before the screen can launch OssLicensesMenuActivity, so the license list opens with
    // this title.
    OssLicensesMenuActivity.setActivityTitle(getString(R.string.app_licenses))
    return ComposeView(requireContext()).apply {

      // Disposes the composition when the view tree's lifecycle is destroyed, tying it to the
      // fragment's view rather than to the window.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

      setContent {
        ComposeHost {
          AppTheme {
            val eopLogger = applicationInfoEopLogger

            val openLicenses: () -> Unit = remember(this@LicensesFragment) {
              { startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java)) }
            }

            // The version row opens the about-this-app screen (version and copyright).
            val openAboutApp: () -> Unit = remember(this@LicensesFragment) {
              { startActivity(Intent(requireContext(), AboutAppActivity::class.java)) }
            }

            val openUri: (Uri) -> Unit = remember(this@LicensesFragment) {
              { uri: Uri ->
                commonNavigator.openUri(requireContext(), uri)
              }
            }

            AboutAppScreen(eopLogger, openAboutApp, openLicenses, openUri)
          }
        }
      }
    }
  }
}
