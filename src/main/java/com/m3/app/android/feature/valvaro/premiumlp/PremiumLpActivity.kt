/*
 * Hosts the premium landing-page form. It reads the form's input parameter and campaign from the
 * starting Intent, builds the activity-scoped PremiumLpViewModel through the injected assisted
 * factory, and hands it to PremiumLpRoot as the Compose content. The view model is created lazily
 * on first access, inside setContent after super.onCreate, so Hilt has already set
 * viewModelFactory by then.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.navigator.ValvaRoNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PremiumLpActivity : PremiumLpBaseActivity() {
    @Inject
    lateinit var viewModelFactory: PremiumLpViewModel.PremiumLpViewModelFactory

    @Inject
    internal lateinit var navigator: ValvaRoNavigatorImpl

    /**
     * Created by the assisted factory with the form's input parameter and campaign of the
     * starting Intent (ValvaRoNavigatorImpl.navigateToPremiumLp). The owner is the activity, so
     * every step shares one instance.
     */
    internal val viewModel by viewModels<PremiumLpViewModel>(
        factoryProducer = {
            @Suppress("DEPRECATION")
            val inputParameter = intent.getSerializableExtra(ARG_PARAMETER) as? ValvaRoPremiumLpFormInputParameter
                ?: ValvaRoPremiumLpFormInputParameter()
            PremiumLpViewModelProviderFactory(viewModelFactory, inputParameter, intent.getStringExtra(ARG_CAMPAIGN_PARAMETER))
        },
    )

    override fun finish() {
        super.finish()
        // Set after super.finish() so that this transition is the one used when the activity
        // closes.
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 2130772041)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // 上の方の時計が見える領域の色を設定する
        val window = window
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        setContent {
            PremiumLpRoot(viewModel, this@PremiumLpActivity)()
        }
    }

    internal companion object {
        /** The extras ValvaRoNavigatorImpl.navigateToPremiumLp puts. */
        const val ARG_PARAMETER = "arg_parameter"
        const val ARG_CAMPAIGN_PARAMETER = "arg_campaign_parameter"
    }
}
