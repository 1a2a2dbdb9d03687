/*
 * Hosts the campaign tab's Compose screen, driven by two StateFlows of the view model. uiState
 * supplies the list, the filter count and the loading and refreshing flags, while events is a
 * queue handled from its head. Opening an item and showing an error go out through the caller's
 * callbacks. Reloads, retries, the snackbar action and pull-to-refresh all go through a
 * ClickActionLambda built on the view model. For as long as the route stays composed, the view
 * model is also attached to the screen's lifecycle as an observer.
 */
package com.m3.app.android.feature.campaign.top

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import theme.LocalColors
import theme.LocalTypography

/**
 * The campaign tab: a bar with the sort and filter buttons above the campaign list. Pulling down
 * reloads the contents; the view model's events open a campaign or show an error once each.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun CampaignTopRoute(
    viewModel: CampaignTopViewModel,
    onClickCustomizeTodayCategory: (HasDetailUrl) -> Unit,
    onClickSort: () -> Unit,
    onClickAction: () -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // arriving in the background shows up on the next start.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()

    // Each event is handled once and then removed by its key.
    LaunchedEffect(events) {
        // Only the head is handled; an empty list does nothing. With two queued events, consuming
        // the first changes events, which restarts this effect on the second.
        events.firstOrNull()?.let { event ->
            when (event) {
                is CampaignTopEvent.NavigateToCustomizeArea -> onClickCustomizeTodayCategory(event.customizeArea)
                is CampaignTopEvent.ShowError -> showError(
                    event.exception,
                    ErrorSnackbarAction(ClickActionLambda(type = 1, target = viewModel)),
                )
                is CampaignTopEvent.RetryRequested,
                is CampaignTopEvent.ReloadRequested -> ClickActionLambda(type = 1, target = viewModel).invoke()
            }
            // Consuming after the handling is what advances the queue; without it the same head
            // would stay first and no later event would ever run.
            viewModel.onEventConsumed(event)
        }
    }

    // The view model records the page view on each resume.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, the observer is removed from the old
    // lifecycle before being added to the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    // The indicator's spinning follows uiState.isRefreshing from the view model, not the gesture,
    // so it keeps showing until the view model clears the flag.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = ClickActionLambda(type = 1, target = viewModel),
    )

    Surface {
        // pullRefresh sits on the Box that wraps the list, so a downward drag over the list drives
        // pullRefreshState.
        Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.End),
                    ) {
                        Text(
                            text = stringResource(R.string.campaign_top_sort),
                            color = LocalColors.current.textHighlight,
                            style = LocalTypography.current.label,
                            modifier = Modifier.clickable(onClick = onClickSort),
                        )
                        // The filter button shows how many services the list is filtered by.
                        Text(
                            text = if (uiState.filterCount > 0) {
                                // With a count of 3 the formatted string gets 3 as its argument; a
                                // count of 0 (or less) falls back to the plain filter label.
                                stringResource(R.string.campaign_top_filter_count, uiState.filterCount)
                            } else {
                                stringResource(R.string.campaign_top_filter)
                            },
                            color = LocalColors.current.textHighlight,
                            style = LocalTypography.current.label,
                            modifier = Modifier.clickable(onClick = onClickAction),
                        )
                    }
                    Divider(thickness = 0.5.dp)
                }
                // Keys come from each item's id, so rows keep their state when the list changes;
                // LazyColumn rejects duplicate keys, so ids must be unique within listItems.
                items(items = uiState.listItems, key = { it.id.value }) { item ->
                    CampaignItemCard(
                        item = item,
                        onClick = { viewModel.onClickItem(item) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Divider(thickness = 0.5.dp)
                }
            }

            // The centred spinner follows isLoading and is independent of the pull indicator, so
            // both can show at once.
            if (uiState.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }

            // Placed last in the Box so it draws above the list at the top centre.
            PullRefreshIndicator(
                uiState.isRefreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter),
            )
        }
    }
}
