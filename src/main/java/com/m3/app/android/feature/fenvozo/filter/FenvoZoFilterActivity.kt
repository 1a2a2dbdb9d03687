/*
 * Hosts the classification filter screen. It reads an optional starting classification from the
 * launching intent and passes it through the view model's assisted factory. It then shows the
 * Compose route. Closing only finishes. Choosing a row returns the choice to the caller as an OK
 * result and then finishes.
 */
package com.m3.app.android.feature.fenvozo.filter

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import dagger.hilt.android.lifecycle.withCreationCallback
import host.ComposeHost

class FenvoZoFilterActivity : BaseInjectedActivity() {

    /**
     * -1 marks a missing extra, so an intent without "extra_initial_classification" yields null,
     * meaning no row starts selected. Being lazy, it is first read inside setContent, after the
     * activity has its intent.
     */
    private val initialClassificationId by lazy {
        val initialClassificationId = intent.getIntExtra(
            "extra_initial_classification",
            -1,
        )
        if (initialClassificationId == -1) {
            return@lazy null
        }
        FenvoZoMinorTherapeuticClassificationId(initialClassificationId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing makes the screen handle system bar insets itself; the Scaffold and
        // TopAppBar in FenvoZoFilterScreen apply them.
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // ステータスバーのアイコンを黒に設定
            setAppearanceLightStatusBars(true)
        }
        setContent {
            ComposeHost {
                // The creation callback hands Hilt's assisted factory to create. The ViewModel
                // store keeps the instance across configuration changes, so the initial id only
                // counts when a new instance is made.
                val viewModel = viewModel<FenvoZoFilterViewModel>(
                    extras = defaultViewModelCreationExtras.withCreationCallback<FenvoZoFilterViewModel.Factory> { factory ->
                        factory.create(
                            initialClassificationId = initialClassificationId?.value,
                        )
                    },
                )
                FenvoZoFilterRoute(
                    viewModel = viewModel,
                    finish = {
                        finish()
                    },
                    changeFilter = { minorTherapeuticClassificationId ->
                        setResult(
                            RESULT_OK,
                            Intent().apply {
                                // A null choice (the no-filter row) is also sent with RESULT_OK.
                                // The caller can therefore tell clearing the filter apart from
                                // closing, which sets no result and so leaves RESULT_CANCELED.
                                putExtra(
                                    "result_fenvozo_filter_classification_id",
                                    minorTherapeuticClassificationId,
                                )
                            },
                        )
                        finish()
                    },
                )
            }
        }
    }
}
