/*
 * Shows a Compose screen for a landing page whose view model is built from two extras on the
 * launching intent: a serialized form parameter and an optional campaign string. Injection fills
 * the two lateinit fields before onCreate, and the lazy factory combines the injected factory with
 * the intent extras. The window is drawn edge to edge with dark status bar icons, and closing
 * fades the screen out.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.R
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import javax.inject.Inject

class TestPremiumLpActivity : HiltTestPremiumLpActivity() {

    @Inject
    lateinit var viewModelFactory: TestPremiumLpViewModel.Factory

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    /**
     * Lazy so that viewModelFactory is read only on first use, after injection has set it; reading
     * a lateinit property earlier throws UninitializedPropertyAccessException. The assisted
     * arguments are the extras ValvaRoNavigatorImpl.navigateToPremiumLp puts.
     */
    private val viewModelProviderFactory: ViewModelProvider.Factory by lazy {
        // If the extra is missing or is not a ValvaRoPremiumLpFormInputParameter, a
        // default-constructed parameter is used instead.
        @Suppress("DEPRECATION")
        val inputParameter = intent.getSerializableExtra(ARG_PARAMETER) as? ValvaRoPremiumLpFormInputParameter
            ?: ValvaRoPremiumLpFormInputParameter()
        // The campaign string is passed as null when that extra is absent.
        TestPremiumLpViewModelFactory(viewModelFactory, inputParameter, intent.getStringExtra(ARG_CAMPAIGN_PARAMETER))
    }

    override fun finish() {
        super.finish()
        // It is called after super.finish() so the fade-out replaces the default exit animation,
        // and 0 means no enter animation.
        @Suppress("DEPRECATION")
        overridePendingTransition(0, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // ステータスバーアイコンを常に暗色に固定
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = true

        setContent {
            // The factory is used only when no stored view model exists, so a recreated activity
            // keeps its existing view model.
            val viewModel: TestPremiumLpViewModel = viewModel(factory = viewModelProviderFactory)

            TestPremiumLpContent(viewModel = viewModel, activity = this)()
        }
    }

    internal companion object {
        /** The extras ValvaRoNavigatorImpl.navigateToPremiumLp puts. */
        const val ARG_PARAMETER = "arg_parameter"
        const val ARG_CAMPAIGN_PARAMETER = "arg_campaign_parameter"
    }
}
