/*
 * Hosts the modal screen as a separate activity that fades in and out. It sets up edge-to-edge
 * drawing and a dark-content status bar, then renders ModalRoute inside the app theme. ModalRoute
 * gets one callback to close the activity and four callbacks that forward a detail parameter to
 * the matching injected navigator. Hilt fills the navigator fields before onCreate runs, so the
 * callbacks can use them whenever ModalRoute invokes them.
 */
package com.m3.app.android.feature.contents.modal

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DorranexNavigator
import com.m3.app.android.navigator.TelvanorDetailNavigator
import dagger.hilt.android.AndroidEntryPoint
import host.ComposeHost
import javax.inject.Inject
import theme.AppTheme

@AndroidEntryPoint
class ModalDialogActivity : ModalDialogActivityBase() {

    @Inject
    lateinit var obrivioNavigator: ArticleNavigator

    @Inject
    lateinit var onePointDetailNavigator: ContentNavigator

    @Inject
    lateinit var dorranexNavigator: DorranexNavigator

    /**
     * Declared internal, unlike the other navigator fields, but injected in the same way.
     */
    @Inject
    internal lateinit var webConferenceNavigator: TelvanorDetailNavigator

    override fun finish() {
        // The transition override comes after super.finish() so it applies to the closing
        // transition. Passing 0 gives the screen underneath no enter animation, while this screen
        // fades out.
        super.finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only the first. The fade-in therefore also plays when the
        // user returns here from a detail screen opened by one of the callbacks below.
        overridePendingTransition(android.R.anim.fade_in, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Status bar icons are drawn light
        with(WindowCompat.getInsetsController(window, window.decorView)) {
            // Set after enableEdgeToEdge, so this choice is what the status bar keeps.
            isAppearanceLightStatusBars = false
        }
        setContent {
            ComposeHost {
                AppTheme {
                    // The first callback closes the screen. Three callbacks wrap the single
                    // parameter in a one-item list and pass index 0, so the detail opens at that
                    // item. The Telvanor navigator takes the parameter directly.
                    ModalRoute(
                        { finish() },
                        { parameter, projectPerformanceParameter, launcherId ->
                            obrivioNavigator.openObrivioMessageDetail(
                                this@ModalDialogActivity, listOf(parameter), 0, projectPerformanceParameter, null, launcherId
                            )
                        },
                        { parameter, projectPerformanceParameter, launcherId ->
                            dorranexNavigator.openDorranexMessageDetail(
                                this@ModalDialogActivity, listOf(parameter), 0, projectPerformanceParameter, null, launcherId
                            )
                        },
                        { parameter, projectPerformanceParameter, launcherId ->
                            onePointDetailNavigator.openOnePointDetail(
                                this@ModalDialogActivity, listOf(parameter), 0, projectPerformanceParameter, launcherId
                            )
                        },
                        { parameter, projectPerformanceParameter, launcherId ->
                            webConferenceNavigator.openTelvanorDetail(
                                this@ModalDialogActivity, parameter, projectPerformanceParameter, launcherId
                            )
                        },
                    )
                }
            }
        }
    }
}
