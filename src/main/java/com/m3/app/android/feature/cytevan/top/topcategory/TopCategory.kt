package com.m3.app.android.feature.cytevan.top.topcategory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.domain.user.User
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import com.m3.app.android.feature.cytevan.top.common.prizeList
import app.cytevan.CyteVanTopCategory

/**
 * Renders the point club top category: the user's points, the ways of earning action points, the
 * pickup prizes and the way to the prize list, sharing one dispatch callback. Sections whose data
 * has not arrived (null) are left out. Only the pickup prizes' card rows (prizeList) carry keys: a
 * keyed list keeps its first visible row in place, so keyed rows arriving above the prize-list row
 * would open the tab scrolled past them.
 */
@Composable
internal fun TopCategoryList(
    topCategory: CyteVanTopCategory,
    user: User?,
    dispatch: (CyteVanTopViewModel.UiEvent) -> Unit,
    lazyListState: LazyListState
) {
    LazyColumn(state = lazyListState, modifier = Modifier.fillMaxSize()) {
        if (user != null) {
            item {
                TopCategoryRow(
                    title = stringResource(R.string.cytevan_top_user_name, user.name, user.honorific),
                    onClick = { dispatch(CyteVanTopViewModel.UiEvent.ClickAccumulateStatus) },
                )
            }
        }
        topCategory.m3pointStatus?.let { status ->
            item {
                TopCategoryRow(
                    title = stringResource(R.string.cytevan_top_m3point, status.point.value),
                    onClick = { dispatch(CyteVanTopViewModel.UiEvent.ClickPoint) },
                )
            }
        }
        topCategory.ownedActionPoint?.let { point ->
            item {
                TopCategoryRow(
                    title = stringResource(R.string.cytevan_top_action_point, point.value),
                    onClick = { dispatch(CyteVanTopViewModel.UiEvent.ClickAction) },
                )
            }
        }
        topCategory.accumulateActionItems?.let { actionItems ->
            items(actionItems) { actionItem ->
                TopCategoryRow(
                    title = actionItem.title,
                    subtitle = listOfNotNull(actionItem.supplement, actionItem.message, actionItem.actionText)
                        .joinToString("\n"),
                    onClick = CategoryClickAction(dispatch, actionItem),
                )
            }
        }
        topCategory.pickupPrizes?.let { prizes ->
            // Two prize cards a row, each row keyed by the ids of its prizes.
            prizeList(
                prizes,
                { chunked -> "pickupPrizes:" + chunked.joinToString(",") { it.id.value.toString() } },
                { dispatch(CyteVanTopViewModel.UiEvent.ClickPickupPrize(it)) },
            )
        }
        item {
            TopCategoryRow(
                title = stringResource(R.string.point_club_top_category_prize),
                onClick = { dispatch(CyteVanTopViewModel.UiEvent.ClickToPrizeList) },
            )
        }
    }
}

/** One tappable row of the point club lists: a title and an optional second line. */
@Composable
internal fun TopCategoryRow(
    title: String,
    onClick: () -> Unit,
    subtitle: String? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(text = title, style = MaterialTheme.typography.subtitle1)
        if (!subtitle.isNullOrEmpty()) {
            Text(text = subtitle, style = MaterialTheme.typography.body2)
        }
    }
    Divider()
}
