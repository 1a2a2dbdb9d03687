/*
 * Runs a three-step flow by putting a NavHost inside a Scaffold and connecting it to the view
 * model's state, effects and lifecycle. User input goes through dispatch. The view model answers
 * with one-shot effects that finish the activity or pop the back stack, and with state that opens
 * the discard dialog. System back and the app-bar back buttons both send ClickBack with the
 * current step, so the view model decides what back does. The top bar shows the title and icon of
 * whichever item's route matches the current back stack entry.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpViewModel.PremiumLpEffect
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpViewModel.PremiumLpUiEvent
import theme.LocalAppColors

/**
 * 薬剤師キャリアにおけるプレミアムLP画面.
 */
@Composable
fun PremiumLpScreen(
    viewModel: PremiumLpViewModel,
    finishActivity: () -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Every UI event goes through this lambda, so the screen never changes navigation state on its
    // own.
    val onEvent: (PremiumLpUiEvent) -> Unit = { viewModel.dispatch(it) }
    val effectFlow = viewModel.effects

    val navController = rememberNavController()
    val currentNavBackStackEntry by navController.currentBackStackEntryAsState()

    // The destinations' callbacks are bound once, on first composition
    val items = remember {
        PremiumLpFirstStepEntry.onClickBack = { onEvent(PremiumLpUiEvent.ClickBack(PremiumLpFirstStepEntry.step)) }
        PremiumLpSecondStepRoute.onClickBack = { onEvent(PremiumLpUiEvent.ClickBack(PremiumLpSecondStepRoute.step)) }
        PremiumLpThirdStepRoute.finishActivity = finishActivity
        PremiumLpThirdStepRoute.onClickBack = { onEvent(PremiumLpUiEvent.ClickBack(PremiumLpThirdStepRoute.step)) }
        PremiumLpThirdStepRoute.onUriSelected = navigateToWebView
        // The first item becomes the NavHost start destination. List order also decides which item
        // wins when the current route is matched in the top bar and in BackHandler.
        listOf(PremiumLpFirstStepEntry, PremiumLpSecondStepRoute, PremiumLpThirdStepRoute)
    }

    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow.
    LaunchedEffect(effectFlow) {
        // The handled flag lets each effect act at most once, even if the same event is delivered
        // again to a new collector.
        effectFlow.collect { consumableEvent ->
            if (!consumableEvent.handled) {
                when (consumableEvent.content) {
                    PremiumLpEffect.Finish -> finishActivity()
                    PremiumLpEffect.Back -> navController.popBackStack()
                    PremiumLpEffect.NavigateToNextStep -> Unit
                }
                // Marked only after the action runs, so a Back effect pops exactly one entry.
                consumableEvent.handled = true
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // addObserver requires the view model to be a LifecycleObserver. It is removed on dispose, or
    // when the lifecycle instance changes, so it is never registered twice.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // The dialog is driven purely by state: discard sends ClickCancel and continue sends
    // ClickContinue. It closes only when the view model clears the flag.
    if (state.isAskToFinishDialogOpen) {
        DiscardConfirmDialog(
            onClickDiscard = {
                onEvent(PremiumLpUiEvent.ClickCancel)
            },
            onClickContinue = {
                onEvent(PremiumLpUiEvent.ClickContinue)
            },
        )
    }

    // If no item matches the current route, for example before the first entry exists, no top bar
    // is drawn.
    Scaffold(
        topBar = {
            val currentItem = items.firstOrNull { navigationItem ->
                navigationItem.route == currentNavBackStackEntry?.destination?.route
            }
            if (currentItem != null) {
                // The title and navigation icon come from the matched destination object, so each
                // step supplies its own bar content.
                TopAppBar(
                    title = currentItem.title,
                    windowInsets = WindowInsets.statusBars.only(WindowInsetsSides.Top),
                    navigationIcon = currentItem.navigationIcon,
                    backgroundColor = LocalAppColors.current.primary,
                    contentColor = LocalAppColors.current.onPrimary,
                )
            }
        },
    ) { padding ->
        BackHandler {
            // Back is routed to the view model with the current step instead of popping directly,
            // so the decision to pop or ask is made there; with no entry yet it counts as step 1.
            val currentStep = items.firstOrNull { it.route == currentNavBackStackEntry?.destination?.route }?.step ?: 1
            // Step numbers come from each destination's step field. The fallback of 1 treats "no
            // entry yet" as the first step.
            onEvent(PremiumLpUiEvent.ClickBack(currentStep))
        }
        // Forward navigation slides content to the left and pops slide it to the right, so
        // direction shows whether the user advanced or went back.
        NavHost(
            navController = navController,
            startDestination = items[0].route,
            modifier = Modifier.padding(padding),
            enterTransition = {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
            },
            exitTransition = {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left)
            },
            popEnterTransition = {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
            },
            popExitTransition = {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
            },
        ) {
            // Every item registers its route and deep links, and all steps share the same view
            // model and navController.
            items.forEach { navigationItem ->
                composable(route = navigationItem.route, deepLinks = navigationItem.deepLinks) { entry ->
                    navigationItem.Content(
                        navBackStackEntry = entry,
                        navController = navController,
                        viewModel = viewModel,
                        showError = showError,
                    )
                }
            }
        }
    }
}

/**
 * 破棄するか続けるかを確認するダイアログ.
 */
@Composable
fun DiscardConfirmDialog(
    onClickDiscard: () -> Unit,
    onClickContinue: () -> Unit,
) {
    // The empty onDismissRequest means tapping outside or pressing back does nothing, so only the
    // two buttons can leave the dialog. The discard button is shown in red.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(
                onClick = onClickDiscard,
                colors = ButtonDefaults.textButtonColors(contentColor = Color.Red),
            ) {
                // Called with the button's RowScope as receiver, because the shared content lambda
                // expects that scope.
                TextButtonComposables.primaryTextButton(this)
            }
        },
        dismissButton = {
            TextButton(onClick = onClickContinue, content = TextButtonComposables.secondaryTextButton)
        },
        title = TextButtonComposables.headerText,
        text = TextButtonComposables.footerText,
    )
}
