package com.m3.app.android.feature.valvaro.premiumlp

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMessageListDeferredAction
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import theme.AppTheme

@AndroidEntryPoint
class PremiumLpActivity : PremiumLpBaseActivity() {
    @Inject
    lateinit var viewModelFactory: PremiumLpViewModel.PremiumLpViewModelFactory

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl
    /**
     * Lazily created. It is cast to ViewModelProvider.Factory where it is used, so it must be a
     * ViewModelProvider.Factory.
     */
    private val factory by lazy(DorranexMessageListDeferredAction(3, this))

    /**
     * The transition is set after super.finish() so it applies to this activity's exit.
     */
    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 2130772041)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // 上の方の時計が見える領域の色を設定する
        val window = window
        // Dark status-bar icons, because edge-to-edge draws the content under the status bar.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        setContent {
            val viewModel = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }.let {
                // Uses the injected-parameter factory so the ViewModel gets its assisted
                // arguments. The owner is the activity, so every step can share one instance.
                viewModel<PremiumLpViewModel>(
                    viewModelStoreOwner = it,
                    factory = factory as ViewModelProvider.Factory,
                    extras = (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: CreationExtras.Empty,
                )
            }
            AppTheme {
                PremiumLpRoot(
                    viewModel,
                    this@PremiumLpActivity,
                )
            }
        }
    }
}
