package com.m3.app.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.m3.app.android.domain.customizearea.BannerFlow
import com.m3.app.android.domain.push.model.PushNotificationMessage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Hosts the navigation graph and turns MainViewModel UI states and deep links into screen changes;
 * navigation is driven only by collected ui states.
 */
@AndroidEntryPoint
class MainActivity : MainActivityGenerated() {
    /**
     * Resolved lazily because the nav host view does not exist until the content view is set
     * during creation.
     */
    val navController: NavController by lazy {
        findNavController(R.id.navHostFragment)
    }

    internal val viewModel by viewModels<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enables Edge to Edge
        enableEdgeToEdge()

        // Dark status bar icons
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        // Collection runs only while STARTED and restarts on each start; the filter collector
        // skips events already marked handled so a restart does not replay navigation.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(
                    EventFilterCollector(EventCollector(this@MainActivity))
                )
            }
        }

        // Banner deep links are opened as external VIEW intents, collected only while the
        // lifecycle is at least STARTED.
        BannerFlow({ deepLink: Uri ->
            startActivity(Intent(Intent.ACTION_VIEW, deepLink))
        }, viewModel.deepLinkFlow).flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Restores the pending deep link or push message and starts routing; a notification tap
        // that starts the activity anew carries the message as onNewIntent's does.
        @Suppress("DEPRECATION")
        val message = intent.extras?.get("pushNotificationMessage") as? PushNotificationMessage
        if (savedInstanceState == null) viewModel.pushNotificationMessage = message
        // A view model kept over a configuration change is routed already; a new one (a first
        // start, or a restore after the process ended) is routed here.
        if (lastNonConfigurationInstance == null) viewModel.initRoute(intent.data)
    }

    /**
     * A push message extra without a deep link still updates the view model; with neither, only
     * onIntentChanged runs.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The untyped Bundle.get is deprecated; the cast yields null when the extra is absent or
        // of another type.
        @Suppress("DEPRECATION")
        val message = intent.extras?.get("pushNotificationMessage") as? PushNotificationMessage
        val data = intent.data
        viewModel.apply {
            pushNotificationMessage = message
            onIntentChanged()
            // A deep link in the push message takes precedence over the intent's data
            val deepLinkUrl = message?.uri
            if (deepLinkUrl != null) {
                deepLinkActionCreator.dispatchUri(Uri.parse(deepLinkUrl), true, true)
                // Returning here keeps the intent data from being handled as a second deep link.
                return
            }
            if (data != null) {
                deepLinkActionCreator.dispatchUri(data, true, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    companion object {
        /**
         * Kept public so other classes can read the starting index.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        const val INITIAL_INDEX = 0

        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
    }
}
