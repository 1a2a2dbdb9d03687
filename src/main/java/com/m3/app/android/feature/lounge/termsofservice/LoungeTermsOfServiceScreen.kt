/*
 * Shows a terms-of-service consent screen: explanation text, agree and cancel buttons, a
 * withdrawal note, and a web view that loads the terms from a fixed address.
 * LoungeTermsOfServiceScreen collects the view model's UI state and its queue of events. It turns
 * the oldest queued Finish or ShowError event into a call to the host's callback, then removes
 * that event. It also registers the view model as a lifecycle observer for as long as the screen
 * is composed. LoungeTermsOfServiceContent renders that state and forwards clicks, and its web
 * view routes link loads through a UrlLoadingHandler built from Hilt-provided dependencies.
 */
package com.m3.app.android.feature.lounge.termsofservice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import dagger.hilt.EntryPoints
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.LocalUserAgent
import app.colors.ColorPalette
import app.theme2.AppTheme

/**
 * Renders a given uiState and holds no state of its own except web view and navigator state. The
 * close button receives finishActivityWithAgreed directly, while agree and cancel are passed as
 * lambdas so the caller decides what they do.
 */
@Composable
fun LoungeTermsOfServiceContent(
    uiState: LoungeTermsOfServiceUiState,
    finishActivityWithAgreed: (Boolean) -> Unit,
    onClickAgree: () -> Unit,
    onClickCancel: () -> Unit,
) {
    // Remembered here so the same navigator survives recompositions and stays tied to the one
    // WebView below.
    val webViewNavigator = rememberWebViewNavigator()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                windowInsets = WindowInsets.statusBars.only(WindowInsetsSides.Top),
                navigationIcon = {
                    CloseButton(finishActivityWithAgreed)()
                },
                backgroundColor = AppTheme.colors.background,
                contentColor = AppTheme.colors.onBackground,
            )
        },
    ) { innerPadding ->
        Column(
            Modifier
                .padding(innerPadding),
        ) {
            Spacer(Modifier.height(20.dp))

            Text(
                text = stringResource(R.string.lounge_terms_of_service_screen_text_explanation),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 1.5.em,
            )

            Spacer(Modifier.height(20.dp))

            Button(
                onClick = onClickAgree,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                colors =
                    ButtonDefaults.textButtonColors(
                        backgroundColor = MaterialTheme.colors.primary,
                        contentColor = Color.White,
                    ),
            ) {
                Text(
                    text = stringResource(R.string.lounge_terms_of_service_screen_google_play_button),
                    fontWeight = FontWeight.Bold,
                )
            }

            Spacer(Modifier.height(20.dp))

            TextButton(
                onClick = onClickCancel,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                colors =
                    ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.colors.primary,
                    ),
            ) {
                Text(
                    text = stringResource(R.string.lounge_terms_of_service_screen_cancel_button),
                    fontWeight = FontWeight.Bold,
                )
            }

            Spacer(Modifier.height(20.dp))

            Text(
                text = stringResource(R.string.lounge_terms_of_service_screen_text_withdrawal),
                modifier =
                    Modifier
                        .padding(10.dp)
                        .background(
                            color = ColorPalette.Cream,
                            shape = RoundedCornerShape(4.dp),
                        ).fillMaxWidth()
                        .padding(10.dp),
                fontSize = 13.sp,
                lineHeight = 1.5.em,
            )

            Spacer(Modifier.height(20.dp))

            // Remembered per composition, so the page is not reloaded on recomposition; the url
            // argument is fixed.
            val webViewState =
                rememberWebViewState(
                    url = "https://lp.example/lp/lounge/lounge_terms_app",
                )

            val webViewLoadingState = webViewState.loadingState
            // The progress bar shows only while the page is in the Loading state and disappears
            // once loading is finished or has not yet begun.
            if (webViewLoadingState is LoadingState.Loading) {
                LinearProgressIndicator(
                    progress = webViewLoadingState.progress,
                    modifier = Modifier.height(3.dp).fillMaxWidth(),
                )
            }

            val userAgent = LocalUserAgent.current
            val context = LocalContext.current
            // Built once with no remember keys, so the client keeps the dependencies and context
            // it got on first composition. EntryPoints.get resolves TermsOfServiceDependencies
            // from the Hilt component reachable through this context, and fails if that component
            // does not provide the entry point.
            val client =
                remember {
                    val dependencies =
                        EntryPoints
                            .get(context, TermsOfServiceDependencies::class.java)
                    LoungeWebViewClient(
                        urlLoadingHandler =
                            UrlLoadingHandler(
                                context = context,
                                navigator = dependencies.navigator,
                                deepLinkActionCreator = dependencies.deepLinkActionCreator,
                            ),
                    )
                }

            // With captureBackPresses false, the system back press is not used for web history
            // navigation and goes to the host instead. The onCreated configurator is re-created
            // only when the user agent changes.
            WebView(
                state = webViewState,
                modifier = Modifier.navigationBarsPadding(),
                captureBackPresses = false,
                navigator = webViewNavigator,
                onCreated = remember(userAgent) { WebViewConfigurator(userAgent, 0) },
                client = client,
            )
        }

        // Drawn after the Column inside the Scaffold content, so the spinner sits on top of the
        // whole page while uiState.isLoading is true.
        if (uiState.isLoading) {
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    Modifier
                        .size(64.dp),
                )
            }
        }
    }
}

/**
 * Connects the view model to the host activity by collecting the view model's state and one-shot
 * events. The view model is attached to the current lifecycle, and the view model's click handlers
 * are passed into the stateless content.
 */
@Composable
fun LoungeTermsOfServiceScreen(
    viewModel: LoungeTermsOfServiceViewModel,
    finishActivityWithAgreed: (Boolean) -> Unit,
    showError: (AppException) -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // and events are only read while the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()
    // rememberUpdatedState lets the running LaunchedEffect, which is keyed only on the event, call
    // the newest callbacks without restarting when the host passes new lambdas.
    val currentFinishActivityWithAgreed by rememberUpdatedState(finishActivityWithAgreed)
    val currentShowError by rememberUpdatedState(showError)

    // Only the oldest pending event is handled; it is removed once consumed.
    events.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            // Each branch calls the host first and removes the event afterwards. Removal changes
            // the list's first element, which gives LaunchedEffect a new key, so the next queued
            // event is handled in turn.
            when (event) {
                is LoungeTermsOfServiceEvent.Finish -> {
                    currentFinishActivityWithAgreed(event.isAgreed)
                    viewModel.removeEvent(event)
                }

                is LoungeTermsOfServiceEvent.ShowError -> {
                    currentShowError(event.exception)
                    viewModel.removeEvent(event)
                }
            }
        }
    }

    // Keying on the lifecycle means that if the owner changes, the view model is removed from the
    // old lifecycle before it is added to the new one. This prevents it from observing two
    // lifecycles at once.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        // addObserver requires the view model to be a LifecycleObserver, and it is removed again
        // when this screen leaves composition.
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    LoungeTermsOfServiceContent(uiState, finishActivityWithAgreed, viewModel::onClickAgree, viewModel::onClickCancel)
}
