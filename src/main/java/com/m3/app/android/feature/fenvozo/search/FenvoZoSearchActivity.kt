/*
 * Hosts the search screen in Compose and opens the filter screen from it. The filter is started
 * through an activity-result launcher, and its returned choice goes to FenvoZoFilterResultHandler,
 * which is given this activity. The view model is created lazily, and the Compose content receives
 * the activity itself.
 */
package com.m3.app.android.feature.fenvozo.search

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterActivity
import com.m3.app.android.navigator.UrlNavigator
import host.ComposeHost
import javax.inject.Inject

class FenvoZoSearchActivity : FenvoZoSearchBaseActivity() {

    @Inject
    lateinit var urlNavigator: UrlNavigator

    internal val viewModel by viewModels<FenvoZoSearchViewModel>()

    /**
     * The launcher is registered as a field initializer, so registration happens before the
     * activity starts, which the activity-result API requires.
     */
    private val resultLauncher = registerForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        callback = FenvoZoFilterResultHandler(this),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Edge-to-edge drawing puts content behind the status bar, so its icons are set dark to
        // stay visible on a light background.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        setContent {
            ComposeHost {
                FenvoZoSearchScaffoldContent(this)
            }
        }
    }

    /**
     * Opens the filter on the classification now applied; the filter reads -1 as none. Its choice
     * comes back through FenvoZoFilterResultHandler.
     */
    fun navigateToFilter(classificationId: FenvoZoMinorTherapeuticClassificationId?) {
        // Example: an applied classification with value 5 sends 5 under
        // extra_initial_classification, while no filter sends -1.
        resultLauncher.launch(
            Intent(this, FenvoZoFilterActivity::class.java)
                .putExtra("extra_initial_classification", classificationId?.value ?: -1),
        )
    }
}
