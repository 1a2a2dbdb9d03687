/*
 * Builds a three-screen Compose flow driven by PremiumLpViewModel. TestPremiumLpScreen reads the
 * view model's UI state and one-shot effects, and sends user input back as Actions through
 * dispatch. The First, Second and Third screen objects get their callbacks once, then become
 * NavHost destinations in that order, with the first as the start destination. The current back
 * stack route decides which screen supplies the top bar and which SelectScreen number system back
 * sends. While the state asks for it, a dialog lets the user either discard or continue.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.x_2
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.v_2
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.pharmacist_career.test_premium_lp.PremiumLpViewModel.Action.Discard
import com.m3.app.android.feature.pharmacist_career.test_premium_lp.PremiumLpViewModel.Action.DismissDialog
import com.m3.app.android.feature.pharmacist_career.test_premium_lp.PremiumLpViewModel.Action.SelectScreen
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.Flow

/**
 * Only the two buttons can close this dialog, because onDismissRequest ignores taps outside it and
 * the back key.
 */
@Composable
fun TestPremiumLpAskToFinishDialog(
    onClickDiscard: () -> Unit,
    onClickContinue: () -> Unit,
) {
    // The empty title lambda leaves the dialog with body text and buttons only. The confirm slot
    // holds the discard action, drawn with its own content colour.
    AlertDialog(
        onDismissRequest = {
            // Do nothing
        },
        confirmButton = {
            TextButton(
                onClick = onClickDiscard,
                colors = ButtonDefaults.textButtonColors(contentColor = v_2.f),
            ) {
                Text(text = stringResource(R.string.left))
            }
        },
        dismissButton = {
            TextButton(onClick = onClickContinue) {
                Text(text = stringResource(R.string.continue_application))
            }
        },
        title = {},
        text = {
            Text(text = stringResource(R.string.please_answer_questionnaire))
        },
    )
}

/**
 * The caller supplies finishActivity, navigateToWebView and showError. The screens call them, and
 * the effect collector calls finishActivity.
 */
@Composable
fun TestPremiumLpScreen(
    viewModel: PremiumLpViewModel,
    finishActivity: () -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes made in the background show up on return.
    val uiState: PremiumLpViewModel.UiState by viewModel.uiState.collectAsStateWithLifecycle()
    val effectFlow: Flow<Event<PremiumLpViewModel.Effect>> = viewModel.effect
    val navController: NavHostController = rememberNavController()
    // This State changes on every navigation, which recomposes the top bar lookup below and
    // updates the route the back handler reads.
    val currentBackStack: State<NavBackStackEntry?> =
        navController.currentBackStackEntryAsState()

    val dispatchViewModelAction = { action: PremiumLpViewModel.Action ->
        viewModel.dispatch(action = action)
    }
    // The screens are wired up once and kept for later compositions
    val regularScreens = remember {
        // remember has no keys, so these assignments run on the first composition only. Lambdas
        // passed in on later recompositions are not stored. Each screen's prev click sends the
        // same SelectScreen number as system back on that screen.
        First.onClickPrev = { dispatchViewModelAction(SelectScreen(1)) }
        Second.onClickPrev = { dispatchViewModelAction(SelectScreen(2)) }
        Third.onClickPrev = { dispatchViewModelAction(SelectScreen(3)) }
        Third.onNavigateToWebView = navigateToWebView
        Third.onFinish = finishActivity
        // The list order matters, because index 0 becomes the NavHost start destination.
        listOf<ScreenDefinition>(First, Second, Third)
    }
    // The effect restarts only if the view model exposes a different flow instance. Events already
    // marked handled are skipped, so an effect delivered again is not acted on twice.
    LaunchedEffect(key1 = effectFlow) {
        effectFlow.collect { value ->
            if (value.hasBeenHandled) return@collect
            when (value.content) {
                PremiumLpViewModel.Effect.FinishEffect -> finishActivity()
                PremiumLpViewModel.Effect.NavigateHomeEffect -> navController.l()
            }
            // The flag is set only after the effect has run, so an effect that throws stays
            // unhandled.
            value.hasBeenHandled = true
        }
    }

    // Register the view model as an observer of the lifecycle while this screen is shown
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Because the effect is keyed on lifecycle, a new owner removes the observer from the old
    // lifecycle before adding it to the new one. onDispose also stops the lifecycle from holding
    // the view model after this screen leaves composition.
    DisposableEffect(key1 = lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // The dialog's visibility comes only from uiState. Continue sends DismissDialog and Discard
    // sends Discard, and the view model decides when the flag clears.
    if (uiState.showAskToFinishDialog) {
        TestPremiumLpAskToFinishDialog(
            onClickContinue = { dispatchViewModelAction(DismissDialog) },
            onClickDiscard = { dispatchViewModelAction(Discard) },
        )
    }

    // Find the screen being shown to get its title and navigation icon
    val current: ScreenDefinition? = regularScreens.find {
        // Before the NavHost has set its graph, the back stack entry can be null, so current is
        // null and the top bar stays empty.
        it.route == currentBackStack.value?.destination?.route
    }
    // The Scaffold passes its padding to the NavHost. Forward navigation slides the new screen in
    // from the right and the old one out to the left, pops reverse this, and each slide lasts 400
    // ms.
    Scaffold(
        topBar = {
            if (current != null) {
                TopAppBar(
                    // Title of the screen currently being shown
                    title = current.title,
                    // Navigation icon of the screen currently being shown
                    navigationIcon = current.navigationIcon,
                )
            }
        },
    ) {
        // System back is always consumed here, so the NavController never pops on its own. On a
        // route outside the three screens, back does nothing.
        BackHandler {
            when (currentBackStack.value?.destination?.route) {
                First.route -> dispatchViewModelAction(SelectScreen(1))
                Second.route -> dispatchViewModelAction(SelectScreen(2))
                Third.route -> dispatchViewModelAction(SelectScreen(3))
            }
        }
        // Specify the NavHost with its navigation-graph
        NavHost(
            navController = navController,
            startDestination = regularScreens[0].route,
            modifier = Modifier.padding(paddingValues = it),
            enterTransition = {
                slideInHorizontally(
                    animationSpec = tween(durationMillis = 400, easing = x_2.a),
                    initialOffsetX = { offset -> offset },
                )
            },
            exitTransition = {
                slideOutHorizontally(
                    animationSpec = tween(durationMillis = 400, easing = x_2.a),
                    targetOffsetX = { offset -> -offset },
                )
            },
            popEnterTransition = {
                slideInHorizontally(
                    animationSpec = tween(durationMillis = 400, easing = x_2.a),
                    initialOffsetX = { offset -> -offset },
                )
            },
            popExitTransition = {
                slideOutHorizontally(
                    animationSpec = tween(durationMillis = 400, easing = x_2.a),
                    targetOffsetX = { offset -> offset },
                )
            },
        ) {
            // Register a destination for each regular screen
            regularScreens.forEach { screen ->
                composable(route = screen.route, arguments = screen.arguments) { entry ->
                    screen.Content(
                        entry,
                        navController,
                        viewModel,
                        showError
                    )
                }
            }
        }
    }
}
