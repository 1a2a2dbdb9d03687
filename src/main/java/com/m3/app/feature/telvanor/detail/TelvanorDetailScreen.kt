/*
 * Shows one detail item as a web page inside a scaffold: a close button, a menu with a reload
 * action, and a calendar button at the bottom when the view model's state allows it. State is read
 * from the view model, and user actions go back to it as UiEvent values through dispatch. One-off
 * Effect values come back on a separate flow and are routed to the caller's deep-link and calendar
 * callbacks. The view model also observes the host lifecycle while the screen is composed. A
 * single WebView navigator is shared by the top-bar menu and the web view.
 */
package com.m3.app.feature.telvanor.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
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
import androidx.compose.material.Text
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.android.util.collectEvent
import com.m3.app.android.R
import com.m3.app.feature.telvanor.detail.TelvanorDetailViewModel.Effect
import com.m3.app.feature.telvanor.detail.TelvanorDetailViewModel.UiEvent
import kotlinx.coroutines.flow.Flow
import theme.LocalAppColors

@Composable
fun TelvanorDetailScreen(
    viewModel: TelvanorDetailViewModel,
    finishActivity: () -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateRegisterCalendar: (TelvanorDetailItem) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // reading value here recomposes the screen on every new state.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val effectFlow = viewModel.effects
    // Wraps the view model call in a plain lambda so child composables take a function rather than
    // the view model itself.
    val dispatch: (UiEvent) -> Unit = { viewModel.dispatch(it) }

    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle

    // Effects are collected apart from state, so a navigation request is handled by a callback and
    // does not stay in the rendered state.
    EventCollector(
        event = effectFlow,
        handleDeepLink = handleDeepLink,
        navigateRegisterCalendar = navigateRegisterCalendar
    )

    // Registers the view model as a lifecycle observer for as long as this screen stays in
    // composition.
    ObserverDisposable(lifecycle, viewModel)

    // Created outside the Scaffold slots so the menu's reload and the TelvanorDetailWebView act on
    // the same navigator and therefore the same page.
    val navigator = rememberWebViewNavigator()
    // Menu visibility is local UI state held with remember, so it resets to closed when the
    // composable is recreated.
    var expanded by remember { mutableStateOf(false) }
    // Only the bottom system-bar inset goes to the content, because the TopAppBar below takes the
    // top inset itself; giving both would pad the top twice.
    Scaffold(
        contentWindowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Bottom),
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(R.string.telvanor_detail_title))
                },
                windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
                navigationIcon = {
                    IconButton(onClick = finishActivity) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { expanded = true }) {
                        Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                    }
                    DropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false },
                    ) {
                        // The menu is closed before the reload, so it does not stay open over the
                        // reloading page.
                        DropdownMenuItem(
                            onClick = {
                                expanded = false
                                navigator.reload()
                            },
                        ) {
                            Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                        }
                    }
                },
                backgroundColor = LocalAppColors.current.topAppBarBackground,
                contentColor = LocalAppColors.current.topAppBarContent,
            )
        },
        bottomBar = {
            if (state.isCalendarRegistrationVisible) {
                // The bottom bar applies the bottom system-bar inset itself, so its button sits
                // above the navigation bar.
                TelvanorDetailBottomBar(
                    onClick = { dispatch(UiEvent.CalendarTap) },
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues(),
                )
            }
        },
        content = { contentPadding ->
            val item = state.item
            if (item == null) {
                // A spinner fills the content area while state.item is null, which is before the
                // item has been loaded.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(64.dp),
                        strokeWidth = 6.dp,
                    )
                }
                // Leaves the content lambda early, so the web view and its state are never created
                // without an item.
                return@Scaffold
            }
            Column(
                modifier = Modifier
                    .padding(contentPadding)
            ) {
                // The web view state is created only after the item exists, and it starts from the
                // item's URL as a string.
                val webViewState = rememberWebViewState(item.url.toString())
                val loadingState = webViewState.loadingState
                // The thin bar appears only in the Loading state and shows its progress value; it
                // disappears once loading leaves that state.
                if (loadingState is LoadingState.Loading) {
                    LinearProgressIndicator(
                        progress = loadingState.progress,
                        modifier = Modifier
                            .height(3.dp)
                            .fillMaxWidth(),
                    )
                }
                // Each finished page load is reported to the view model as a UiEvent.
                TelvanorDetailWebView(
                    state = webViewState,
                    webViewNavigator = navigator,
                    onPageFinished = { dispatch(UiEvent.WebViewPageLoadingFinished) },
                )
            }
        })
}

@Composable
private fun EventCollector(
    event: Flow<ConsumableEvent<Effect>>,
    handleDeepLink: (deepLinkDestination: DeepLinkDestination) -> Unit,
    navigateRegisterCalendar: (item: TelvanorDetailItem) -> Unit,
) {
    // Keyed on the flow, so collection restarts only if a different flow instance is passed, and
    // it is cancelled when the screen leaves composition.
    LaunchedEffect(event) {
        // Each effect is mapped to exactly one callback: DeepLink passes its appDeepLink, and
        // RegisterCalendar passes its item.
        event.collectEvent { effect ->
            when (effect) {
                is Effect.DeepLink -> handleDeepLink(effect.appDeepLink)
                is Effect.RegisterCalendar -> navigateRegisterCalendar(effect.item)
            }
        }
    }
}

@Composable
private fun ObserverDisposable(
    lifecycle: Lifecycle,
    model: TelvanorDetailViewModel
) {
    // Keyed on the lifecycle: if the owner changes, onDispose removes the observer from the old
    // lifecycle before it is added to the new one.
    DisposableEffect(lifecycle) {
        // A newly added observer is also sent the events that bring it up to the lifecycle's
        // current state, so the view model catches up even when added late.
        lifecycle.addObserver(model)
        onDispose {
            lifecycle.removeObserver(model)
        }
    }
}

/**
 * The bar under the page while the conference is still to come: the button that saves it to the
 * calendar, kept above the system navigation bar.
 */
@Composable
private fun TelvanorDetailBottomBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: androidx.compose.foundation.layout.PaddingValues,
) {
    Box(modifier = modifier.padding(contentPadding)) {
        // The padding sits inside the inset-padded Box, so it keeps the button 16dp from the sides
        // and 8dp from the bar's edges on top of the system inset.
        TelvanorRegisterCalenderButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}
