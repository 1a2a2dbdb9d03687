/*
 * Hosts the lounge top screen inside a fragment, and carries results from a WebView file chooser
 * back to the page. The Compose content gets this fragment and the binding, so it can reach the
 * injected navigators, the launcher and the pending callback. When the launcher returns, the
 * chosen URIs go to the stored callback, which is then cleared.
 */
package com.m3.app.android.feature.lounge.top

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.LoungeNavigator
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ComposeCoordinatorBinding
import javax.inject.Inject
import host.ComposeHost

@AndroidEntryPoint
class LoungeTopFragment : LoungeTopFragmentBase() {

    @Inject
    lateinit var deepLinkNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var loungeNavigator: LoungeNavigator

    /**
     * Pending WebView file-chooser callback. It is filled in elsewhere and read only when the
     * launcher returns a result.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered while the fragment is being constructed, because AndroidX requires result
     * launchers to be registered before the fragment is created.
     */
    val fileChooserLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            filePathCallback?.onReceiveValue(
                FileChooserParams.parseResult(result.resultCode, result.data),
            )
            // Cleared after delivery, so that a later result cannot reach a callback that WebView
            // has already received a value through.
            filePathCallback = null
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeCoordinatorBinding.inflate(inflater, container, false).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than to window
        // detachment, so the content lives exactly as long as the fragment's view.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        composeView.setContent {
            ComposeHost {
                LoungeTopContentWrapper(
                    fragment = this@LoungeTopFragment,
                    binding = this@apply,
                )
            }
        }
    }.root
}
