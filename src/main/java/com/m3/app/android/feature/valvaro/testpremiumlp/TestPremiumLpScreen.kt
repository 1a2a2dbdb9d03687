/*
 * Hosts a five-step form as a Compose navigation graph driven by TestPremiumLpViewModel. UI events
 * reach the view model through dispatch, and its state opens the discard dialog. Its one-shot
 * effects come back through EventFlowCollector and EffectCollector to finish the activity or pop a
 * step. The top bar, the system back key and the graph all find the current step by matching its
 * route against the back stack entry.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.valvaro.premiumlp.DiscardConfirmDialog
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel.Event

@Composable
internal fun TestPremiumLpScreen(
    viewModel: TestPremiumLpViewModel,
    finishActivity: () -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException) -> Unit,
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val effectFlow = viewModel.effects
    val onEvent = { event: Event -> viewModel.dispatch(event) }
    val navController = rememberNavController()

    // Read as State, so the top bar recomposes on each navigation and the back handler sees the
    // entry that is current when back is pressed.
    val navBackStackEntry by navController.currentBackStackEntryAsState()

    // 各ステップのコールバックは初回のコンポジションでのみ設定する
    val steps = remember {
        // List order matters: the first step is the start destination, and a step's index plus one
        // is the number the back key sends.
        val steps = listOf(
            TestPremiumLpStep1,
            TestPremiumLpStep2,
            TestPremiumLpStep3,
            TestPremiumLpStep4,
            TestPremiumLpStep5,
        )
        // The back buttons of the app bar and of each step go to the view model with the step's
        // number (1 to 5): the first asks before the form is left, the others pop one step.
        TestPremiumLpStep1.onClickBack = { onEvent(Event.Back(1)) }
        TestPremiumLpStep2.onClickBack = { onEvent(Event.Back(2)) }
        TestPremiumLpStep3.onClickBack = { onEvent(Event.Back(3)) }
        TestPremiumLpStep4.onClickBack = { onEvent(Event.Back(4)) }
        TestPremiumLpStep5.onClickBack = { onEvent(Event.Back(5)) }
        // Only step 5 is given finishActivity and navigateToWebView, which it gets directly rather
        // than through dispatch.
        TestPremiumLpStep5.onFinish = finishActivity
        TestPremiumLpStep5.onUriClick = navigateToWebView
        steps
    }

    // Keyed on the flow object, so collection restarts only if the view model hands out a
    // different flow, and it is cancelled when the screen leaves composition.
    LaunchedEffect(effectFlow) {
        EventFlowCollector(effectFlow).collect(EffectCollector(finishActivity, navController))
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // When the lifecycle owner changes, LifecycleDisposable removes the old registration before
    // the view model is added to the new lifecycle.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        LifecycleDisposable(lifecycle, viewModel)
    }

    // The dialog is driven purely by state: its buttons only dispatch events.
    if (uiState.isAskToFinishDialogOpen) {
        DiscardConfirmDialog(
            onClickDiscard = { onEvent(Event.ClickDiscard) },
            onClickContinue = { onEvent(Event.ClickContinue) },
        )
    }

    Scaffold(
        topBar = {
            steps.find { it.route == navBackStackEntry?.destination?.route }?.let { step ->
                TopAppBar(
                    title = step.bottomBarContent,
                    windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
                    navigationIcon = step.topBarContent,
                )
            }
        },
    ) { contentPadding ->
        // The system back key acts as the current step's back button (steps are numbered 1 to 5
        // in list order).
        BackHandler {
            // For example, on TestPremiumLpStep3's route the index is 2, so Back(3) is sent. If no
            // route matches, indexOfFirst gives -1 and Back(0) is sent.
            val step = steps.indexOfFirst { it.route == navBackStackEntry?.destination?.route } + 1
            onEvent(Event.Back(step))
        }

        // All four transitions are set to None, so moving between steps swaps the content at once.
        NavHost(
            navController = navController,
            startDestination = steps[0].route,
            modifier = Modifier.padding(contentPadding),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            // Each step registers its own route and arguments and draws its content with the
            // shared controller and view model.
            steps.forEach { step ->
                composable(step.route, step.arguments) { entry ->
                    step.Content(entry, navController, viewModel, showError)
                }
            }
        }
    }
}
