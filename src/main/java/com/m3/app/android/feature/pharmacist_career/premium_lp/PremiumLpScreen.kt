/*
 * Runs a three-screen flow in one navigation host and keeps it in sync with PremiumLpViewModel.
 * The view model's UI state decides whether the finish-confirmation dialog shows. Its one-shot
 * effects either finish the activity or pop the navigation stack. The system back key and each
 * screen's back callback do not navigate on their own. They dispatch ShowScreenIntent with the
 * current screen's number, and the view model answers through an effect. Each effect carries a
 * handled flag, which is set once it has run.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.pharmacist_career.R

/**
 * onDismissRequest does nothing, so tapping outside the dialog or pressing back leaves it open.
 * The user must pick Discard or Continue.
 */
@Composable
fun PremiumLpAskToFinishDialog(
    onClickDiscard: () -> Unit,
    onClickContinue: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Button(
                onClick = onClickDiscard,
                colors = ButtonDefaults.buttonColors(contentColor = Color.White),
            ) { Text(text = stringResource(R.string.premium_lp_dialog_confirm)) }
        },
        dismissButton = {
            Button(onClick = onClickContinue) { Text(text = stringResource(R.string.premium_lp_view_details)) }
        },
        title = { Text(text = stringResource(R.string.feature_premium_title)) },
        text = { Text(text = stringResource(R.string.premium_lp_cancel)) },
    )
}

@Composable
internal fun PremiumLpScreen(
    viewModel: PremiumLpViewModel,
    finishActivity: () -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException) -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val dispatch = viewModel::dispatch
    val navController = rememberNavController()
    val currentBackStack by navController.currentBackStackEntryAsState()

    // The callbacks are set on the shared First, Second and Third objects only once, when this
    // composition first remembers them. If finishActivity or navigateToWebView change in later
    // recompositions, those screens keep the first lambdas.
    val screens = remember {
        // The number sent matches the screen's position in the flow: 1 for First, 2 for Second and
        // 3 for Third.
        First.onClickBack = { viewModel.dispatch(PremiumLpViewModel.PremiumLpIntent.ShowScreenIntent(1)) }
        Second.onClickBack = { viewModel.dispatch(PremiumLpViewModel.PremiumLpIntent.ShowScreenIntent(2)) }
        Third.onFinish = finishActivity
        Third.onClickBack = { viewModel.dispatch(PremiumLpViewModel.PremiumLpIntent.ShowScreenIntent(3)) }
        Third.navigateToWebView = navigateToWebView

        listOf(
            First,
            Second,
            Third
        )
    }

    val effect = viewModel.effect
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different effect flow.
    LaunchedEffect(effect) {
        effect.collect {
            // Effects already marked handled, for example ones delivered again to a new collector,
            // are skipped so they do not run twice.
            if (it.handled) return@collect
            when (it.content) {
                PremiumLpViewModel.PremiumLpEffect.FinishEffect -> {
                    finishActivity()
                }
                PremiumLpViewModel.PremiumLpEffect.NavigateUpEffect -> navController.navigateUp()
            }
            it.handled = true
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
    // The view model is itself registered as a lifecycle observer. The PremiumLpLifecycleObserver
    // built on the last line is returned as this effect's dispose result.
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.addObserver(viewModel)
        PremiumLpLifecycleObserver(lifecycleOwner, viewModel)
    }

    // The dialog stays visible while showAskToFinish is true. Both buttons only dispatch intents,
    // so hiding it depends on the view model updating the state.
    if (uiState.showAskToFinish) {
        PremiumLpAskToFinishDialog(
            onClickDiscard = { viewModel.dispatch(PremiumLpViewModel.PremiumLpIntent.DiscardIntent) },
            onClickContinue = { viewModel.dispatch(PremiumLpViewModel.PremiumLpIntent.ContinueIntent) },
        )
    }


    Scaffold(
        topBar = {
            val screen = screens.firstOrNull {
                it.route == currentBackStack?.destination?.route
            }
            if (screen != null) {
                TopAppBar(
                    title = screen.topBarContent,
                    navigationIcon = screen.bottomBarContent,
                )
            }
        }
    ) { padding ->
        // Back press is turned into a screen intent for the currently shown route
        BackHandler {
            // This handler is always enabled, so the system back key never pops the stack
            // directly. On a route other than these three it is consumed and does nothing.
            when (currentBackStack?.destination?.route) {
                First.ROUTE -> dispatch(PremiumLpViewModel.PremiumLpIntent.ShowScreenIntent(1))
                Second.ROUTE -> dispatch(PremiumLpViewModel.PremiumLpIntent.ShowScreenIntent(2))
                Third.ROUTE -> dispatch(PremiumLpViewModel.PremiumLpIntent.ShowScreenIntent(3))
            }
        }

        // Going forward, the new screen slides in from the right (offset +width) and the old one
        // leaves to the left. Popping mirrors this, and each slide takes 400 ms.
        NavHost(
            navController = navController,
            startDestination = screens[0].route,
            modifier = Modifier.padding(padding),
            enterTransition = { slideInHorizontally(animationSpec = tween(400, easing = FastOutSlowInEasing)) { windowWidth -> windowWidth } },
            exitTransition = { slideOutHorizontally(animationSpec = tween(400, easing = FastOutSlowInEasing)) { windowWidth -> -windowWidth } },
            popEnterTransition = { slideInHorizontally(animationSpec = tween(400, easing = FastOutSlowInEasing)) { windowWidth -> -windowWidth } },
            popExitTransition = { slideOutHorizontally(animationSpec = tween(400, easing = FastOutSlowInEasing)) { windowWidth -> windowWidth } }
        ) {
            // Each screen is registered under its own route with its own arguments. Its content
            // gets the back stack entry, nav controller, view model and error callback.
            screens.forEach { screen ->
                composable(
                    route = screen.route,
                    arguments  = screen.extraItems,
                ) { navBackStackEntry ->
                    screen.Content(
                        navBackStackEntry,
                        navController,
                        viewModel,
                        showError,
                    )
                }
            }
        }
    }
}
