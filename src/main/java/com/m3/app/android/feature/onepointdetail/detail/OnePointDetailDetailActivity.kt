package com.m3.app.android.feature.onepointdetail.detail

import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.U_2
import androidx.core.view.V
import androidx.core.view.W_2
import androidx.core.view.X_2
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.Navigator
import dagger.hilt.android.AndroidEntryPoint
import databinding.OnePointDetailDetailRouter
import javax.inject.Inject
import ui.ComposeHost

@AndroidEntryPoint
class OnePointDetailDetailActivity : Hilt_OnePointDetailDetailActivity() {
    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var navigator: Navigator

    val primaryArgument by lazy(ActivityLazyInitializer(this, 0))

    val primaryValue by lazy(ActivityLazyFactory(this, 0))

    val secondaryArgument by lazy(ActivityLazyInitializer(this, 1))

    val secondaryValue by lazy(ActivityLazyFactory(this, 1))

    override fun finish() {
        super.finish()
        // The exit animation is applied right after finishing, so it replaces the default
        // transition for this screen.
        overridePendingTransition(0, 2130772041)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before the insets controller is set up and before content is
        // set.
        enableEdgeToEdge()
        val keyboardController = SoftwareKeyboardControllerCompat(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // Picks the insets controller implementation for the running SDK
        (
            if (sdkInt >= 35) {
                X_2(window, keyboardController)
            } else if (sdkInt >= 30) {
                W_2(window, keyboardController)
            } else if (sdkInt >= 26) {
                V(window, keyboardController)
            } else {
                U_2(window, keyboardController)
            }
        ).F(true)
        // The compose content is set on the binding's view before the binding root becomes the
        // activity's content view.
        val binding = OnePointDetailDetailRouter.inflate(layoutInflater)
        binding.composeView.setContent {
            ComposeHost {
                onePointDetailDetailRoot(this@OnePointDetailDetailActivity, binding)
            }
        }
        setContentView(binding.root)
    }
}
