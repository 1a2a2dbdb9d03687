/*
 * Hosts a Compose screen that opens on a tab taken from the launching intent and sends each detail
 * request to one of four Hilt-injected navigators. The composable never sees the navigators; it
 * only calls callbacks, and this activity maps each callback to a navigator call. Entry and exit
 * use fade transitions set in onStart and finish.
 */
package com.m3.app.android.feature.contents.todo_and_login_bonus

import android.os.Bundle
import androidx.activity.compose.setContent
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.MakunNavigator
import navigation.MrkunNavigator
import navigation.OnePointDetailNavigator
import navigation.WebConferenceNavigator

@AndroidEntryPoint
class TodoAndTorveNorActivity : ComposeBaseActivity() {

    /**
     * Read lazily on first use, which happens during the first composition inside onCreate; a
     * missing extra, or one that is not a TabItem, throws IllegalStateException and stops the
     * screen.
     */
    private val initialTabItem by lazy {
        intent.extras?.getSerializable("arg_initial_tab_item") as? TabItem
            ?: error("Required value was null.")
    }

    /**
     * Hilt sets these injected fields during super.onCreate, so they are ready before any callback
     * below can run.
     */
    @Inject
    lateinit var obrivioNavigator: MakunNavigator

    @Inject
    lateinit var dorranexNavigator: MrkunNavigator

    @Inject
    lateinit var onePointDetailNavigator: OnePointDetailNavigator

    @Inject
    lateinit var webConferenceNavigator: WebConferenceNavigator

    override fun finish() {
        super.finish()
        // Called after super.finish so this activity fades out while the revealed screen gets no
        // enter animation.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The route is nested inside the shared composition locals and the app theme, so it
            // can read both.
            CommonCompositionLocalProvider {
                AppTheme {
                    // The first three callbacks wrap their one parameter in a single-item list at
                    // index 0; the obrivio and message calls also pass null positionally. The web
                    // conference callback passes the parameter directly.
                    TodoAndTorveNorRoute(
                        initialTabItem = initialTabItem,
                        close = { finish() },
                        navigateToObrivioDetail = { parameter, projectPerformanceParameter, launcherId ->
                            obrivioNavigator.navigateToDetail(
                                context = this,
                                parameterList = listOf(parameter),
                                index = 0,
                                projectPerformanceParameter = projectPerformanceParameter,
                                null,
                                launcherId = launcherId
                            )
                        },
                        navigateToMessageDetail = { parameter, projectPerformanceParameter, launcherId ->
                            dorranexNavigator.navigateToDetail(
                                context = this,
                                parameterList = listOf(parameter),
                                index = 0,
                                projectPerformanceParameter = projectPerformanceParameter,
                                null,
                                launcherId = launcherId
                            )
                        },
                        navigateToOnePointDetail = { parameter, projectPerformanceParameter, launcherId ->
                            onePointDetailNavigator.navigateToDetail(
                                context = this,
                                parameterList = listOf(parameter),
                                index = 0,
                                projectPerformanceParameter = projectPerformanceParameter,
                                launcherId = launcherId
                            )
                        },
                        navigateToWebConferenceDetail = { parameter, projectPerformanceParameter, launcherId ->
                            webConferenceNavigator.navigateToDetail(
                                context = this,
                                parameter = parameter,
                                projectPerformanceParameter = projectPerformanceParameter,
                                launcherId = launcherId
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from a detail screen, asking for a fade-in with
        // no exit animation.
        overridePendingTransition(android.R.anim.fade_in, 0)
    }
}
