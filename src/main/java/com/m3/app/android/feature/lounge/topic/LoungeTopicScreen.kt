/*
 * Shows a lounge topic page in a WebView and wires it to the view model. LoungeTopicScreen
 * collects UI state and one-shot events, turns each error event into a snackbar call and then
 * consumes it. It also keeps the view model registered as a lifecycle observer while in
 * composition. LoungeTopicContent shows a spinner until a URL exists, then shows the page with a
 * load progress bar. The top bar has close and reload actions. File picker requests from the page
 * reach the activity through onShowFileChooser.
 */
package com.m3.app.android.feature.lounge.topic

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import theme.LocalAppColors
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView as AccompanistWebView
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.compose.LocalUserAgent
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.feature.enquete.top.EnqueteWebViewConfigurer
import com.m3.app.android.feature.lounge.top.FileChooserChromeClient
import dagger.hilt.android.EntryPointAccessors

@Composable
fun LoungeTopicScreen(
    viewModel: LoungeTopicViewModel,
    finishActivity: () -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
    onShowFileChooser: (WebView?, ValueCallback<Array<Uri>?>, FileChooserParams) -> Boolean,
) {
    // state
    val uiState: LoungeTopicUiState by viewModel.topicFlow.collectAsStateWithLifecycle()
    // event
    val events by viewModel.eventsFlow.collectAsStateWithLifecycle()
    // Lets the effect below call the latest showError passed in, without restarting when the
    // activity's lambda instance changes.
    val currentShowError by rememberUpdatedState(showError)
    // Only the head of the event list is handled. The effect is keyed by that event, so it runs
    // once for each distinct event, and the next event is handled only after it becomes the head.
    events.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            when (event) {
                is LoungeTopicEvent.ShowError -> {
                    val action = ErrorSnackbarAction(viewModel::onClickErrorAction)
                    currentShowError(event.exception, action)
                }
            }
            // Reports the event as handled after the snackbar call, so the same head event does
            // not trigger another snackbar when the effect is keyed again.
            viewModel.consumeEvent(event)
        }
    }
    // the view model observes the screen's lifecycle while it is shown
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed by the lifecycle, so a different owner moves the observer. Removing it on dispose
    // stops the view model from receiving lifecycle callbacks after the screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    LoungeTopicContent(
        uiState = uiState,
        finishActivity = finishActivity,
        onShowFileChooser = onShowFileChooser,
    )
}

@Composable
fun LoungeTopicContent(
    uiState: LoungeTopicUiState,
    finishActivity: () -> Unit,
    onShowFileChooser: (WebView?, ValueCallback<Array<Uri>?>, FileChooserParams) -> Boolean,
) {
    // state
    val menuExpanded = remember { mutableStateOf(false) }
    // web
    val navigator = rememberWebViewNavigator()
    // The activity is edge-to-edge, so the top bar consumes the top system-bar inset and the
    // content gets only the bottom inset as padding.
    Scaffold(
        contentWindowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Bottom),
        topBar = {
            TopAppBar(
                title = {},
                windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
                navigationIcon = {
                    IconButton(onClick = finishActivity) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { menuExpanded.value = true }) {
                        Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
                    }
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false },
                    ) {
                        // Closes the menu before reloading, and the navigator reloads the page in
                        // the WebView it is attached to.
                        DropdownMenuItem(
                            onClick = {
                                menuExpanded.value = false
                                navigator.reload()
                            },
                        ) {
                            Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
                        }
                    }
                },
                backgroundColor = LocalAppColors.current.topAppBarBackground,
                contentColor = LocalAppColors.current.topAppBarContent,
            )
        },
    ) { innerPadding ->
        if (uiState.url == null) {
            // A null URL means the topic is not loaded yet, so a centered spinner is shown instead
            // of the WebView.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp),
                    strokeWidth = 6.dp,
                )
            }
        } else {
            Column(
                modifier = Modifier.padding(innerPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val webViewState = rememberWebViewState(uiState.url.toString())
                val loadingState = webViewState.loadingState
                // The bar is shown only while a page is loading. Its progress is the fraction
                // reported by the WebView state, where 0.5 fills half the width.
                if (loadingState is LoadingState.Loading) {
                    LinearProgressIndicator(
                        progress = loadingState.progress,
                        modifier = Modifier.height(3.dp).fillMaxWidth(),
                    )
                }
                val config = LocalUserAgent.current
                val context = LocalContext.current
                // Remembered without keys, so one client is built on first composition and kept.
                // It takes the app navigator and deep-link creator from the Hilt entry point, so
                // UrlLoadingHandler can handle URL loads.
                val client =
                    remember {
                        val entryPoint = EntryPointAccessors.fromApplication(context, LoungeTopicDependencies::class.java)
                        val urlHandler =
                            UrlLoadingHandler(
                                context,
                                entryPoint.navigator,
                                entryPoint.deepLinkActionCreator,
                            )
                        LoungeWebViewClient(urlHandler)
                    }
                // Remembered without keys, so the lambda captured on first composition stays in
                // use. The cast narrows the callback to the nullable-array type the activity
                // stores. The params must be non-null here, because !! throws otherwise.
                val chromeClient = remember {
                    @Suppress("UNCHECKED_CAST")
                    FileChooserChromeClient { view, callback, params ->
                        onShowFileChooser(view, callback as ValueCallback<Array<Uri>?>, params!!)
                    }
                }
                // Rebuilt only when the user-agent setting changes, and applied to each WebView
                // when it is created.
                val onCreated = remember(config) { EnqueteWebViewConfigurer(config, 2) }
                // With captureBackPresses off, the back key does not step through the page history
                // and is left to the activity.
                AccompanistWebView(
                    state = webViewState,
                    modifier = Modifier.fillMaxSize(),
                    captureBackPresses = false,
                    navigator = navigator,
                    onCreated = onCreated,
                    client = client,
                    chromeClient = chromeClient,
                )
            }
        }
    }
}
