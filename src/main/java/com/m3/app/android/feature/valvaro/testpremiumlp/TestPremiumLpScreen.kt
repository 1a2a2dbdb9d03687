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
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel.Event

/**
 * Hosts the five input steps in one NavHost; the top bar, back key and discard dialog are driven
 * by the view model's state and effects.
 */
@Composable
internal fun TestPremiumLpScreen(
    viewModel: TestPremiumLpViewModel,
    finishActivity: () -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException) -> Unit,
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val effectFlow = viewModel.effect
    val onEvent = { event: Event -> viewModel.onEvent(event) }
    val navController = rememberNavController()

    val navBackStackEntry by navController.currentBackStackEntryAsState()

    // 各ステップのコールバックは初回のコンポジションでのみ設定する
    val steps = remember {
        TestPremiumLpStep1.onNext = { onEvent(Event.OnInputStep1Completed) }
        TestPremiumLpStep2.onNext = { onEvent(Event.OnInputStep2Completed) }
        TestPremiumLpStep3.onNext = { onEvent(Event.OnInputStep3Completed) }
        TestPremiumLpStep4.onNext = { onEvent(Event.OnInputStep4Completed) }
        TestPremiumLpStep5.onNext = { onEvent(Event.OnInputStep5Completed) }
        TestPremiumLpStep5.onBack = finishActivity
        TestPremiumLpStep5.onUriClick = navigateToWebView

        // List order fixes the start route and the order of registration; the first entry is
        // always the start destination.
        listOf(
            TestPremiumLpStep1,
            TestPremiumLpStep2,
            TestPremiumLpStep3,
            TestPremiumLpStep4,
            TestPremiumLpStep5,
        )
    }

    // Keyed on the effect flow, so collection restarts only if the view model exposes a different
    // flow.
    LaunchedEffect(effectFlow) {
        EventFlowCollector(effectFlow).collect(EffectCollector(finishActivity, navController))
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The view model observes the host lifecycle while this screen is composed; the returned
    // disposable removes it when the lifecycle changes or the screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        LifecycleDisposable(lifecycle, viewModel)
    }

    // The dialog ignores outside taps and the back key, so it closes only through one of its two
    // buttons.
    if (uiState.isDiscardConfirmDialogVisible) {
        DiscardConfirmDialog(
            onClickDiscard = { onEvent(Event.OnClickDiscardInDiscardDialog) },
            onClickContinue = { onEvent(Event.OnClickContinueInDiscardDialog) },
        )
    }

    // The top bar is shown only when the current route matches a step; while no entry is on the
    // back stack, no bar is drawn.
    Scaffold(
        topBar = {
            steps.find { it.route() == navBackStackEntry?.destination?.route }?.let { step ->
                TopAppBar(
                    title = step.title(),
                    windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
                    navigationIcon = step.navigationIcon(),
                )
            }
        },
    ) { contentPadding ->
        BackHandler { onEvent(Event.OnClickBackButton(navBackStackEntry?.destination?.route)) }

        // All transitions are disabled, so moving between steps swaps content at once.
        NavHost(
            navController = navController,
            startDestination = steps[0].route(),
            modifier = Modifier.padding(contentPadding),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            steps.forEach { step ->
                composable(step.route()) {
                    // Each step gets the shared nav controller and view model, so state lives in
                    // the view model rather than per destination.
                    step.Content(navController, viewModel, showError)
                }
            }
        }
    }
}

@Composable
fun DiscardConfirmDialog(
    onClickDiscard: () -> Unit,
    onClickContinue: () -> Unit,
) {
    // An empty dismiss request keeps the dialog open until a button is pressed.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            TextButton(
                onClick = onClickDiscard,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = Color.e,
                ),
            ) {
                TextButtonLabelAlt()
            }
        },
        dismissButton = {
            TextButton(
                onClick = onClickContinue,
            ) {
                TextButtonLabel()
            }
        },
        title = {
            TextLabel()
        },
        text = {
            TextLabelAlt()
        },
    )
}
