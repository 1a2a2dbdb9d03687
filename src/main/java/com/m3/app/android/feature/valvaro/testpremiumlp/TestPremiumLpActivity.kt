package com.m3.app.android.feature.valvaro.testpremiumlp

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import javax.inject.Inject

class TestPremiumLpActivity : HiltTestPremiumLpActivity() {

    @Inject
    lateinit var viewModelFactory: TestPremiumLpViewModel.Factory

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    /**
     * Lazy so that viewModelFactory is read only on first use, after injection has set it; reading
     * a lateinit property earlier throws UninitializedPropertyAccessException.
     */
    private val viewModelProviderFactory: ViewModelProvider.Factory by lazy {
        TestPremiumLpViewModel.provideFakeFactory(viewModelFactory)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() so this screen fades out on every finish call; 0 leaves the
        // screen underneath without an enter animation.
        overridePendingTransition(0, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // ステータスバーアイコンを常に暗色に固定
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = true

        setContent {
            // The factory is used only when the ViewModel store has no instance yet, so
            // recompositions and configuration changes reuse the same ViewModel.
            val viewModel: TestPremiumLpViewModel = viewModel(factory = viewModelProviderFactory)

            ComposeHost {
                TestPremiumLpContent(viewModel = viewModel, activity = this)
            }
        }
    }
}
