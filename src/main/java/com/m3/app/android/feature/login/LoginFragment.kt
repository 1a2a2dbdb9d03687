/*
 * Hosts the login screen as Compose content inside a view-binding layout, wrapped in ComposeHost.
 * The fragment passes itself to LoginScreenWrapper, and the value that call returns is invoked as
 * the content that draws the screen. The navigator and modelFactory are injected as lateinit
 * fields, and onViewCreated does nothing extra.
 */
package com.m3.app.android.feature.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.api.provider.ApiBaseUrlProvider
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import host.ComposeHost
import javax.inject.Inject

/**
 * ログイン画面 Fragment 実装クラス。
 */
class LoginFragment : LoginFragmentBase() {
    @Inject
    lateinit var modelFactory: ApiBaseUrlProvider

    /**
     * ログイン画面からの画面遷移を行うナビゲーター。
     */
    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    /**
     * Returns the binding's root. The ComposeView disposes its composition when the view tree's
     * lifecycle is destroyed, so the UI follows the fragment's view rather than the fragment
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeCoordinatorBinding
        .inflate(inflater, container, false)
        .apply {
            // Compose UI構築開始
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            composeView.setContent {
                ComposeHost {
                    // The trailing () invokes the value that LoginScreenWrapper builds from this
                    // fragment.
                    LoginScreenWrapper(this@LoginFragment)()
                }
            }
        }
        .root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
    }
}
