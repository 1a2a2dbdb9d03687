package com.m3.app.android.feature.common.compose.component.bottomnavigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.tracking.keys.TrackingKey
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.TabItem

/**
 * The bottom navigation bar: draws [BottomNavigationContent] from the view model's state, each slot
 * opening its service through the view model's action creator and the centre button opening (or,
 * while open, closing) the service shortcut panel. While the bar is shown the view model follows
 * the screen's lifecycle ([LifecycleObserverEffect]) and carries the screen's EOP page.
 */
@Composable
fun BottomNavigation(
    eopPage: TrackingKey?,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    model: BottomNavigationViewModel = viewModel(),
) {
    val uiState by model.tabStateFlow.collectAsStateWithLifecycle()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, model) {
        LifecycleObserverEffect(lifecycle, model).invoke(this)
    }
    SideEffect {
        model.screenName = eopPage
    }
    val item = uiState.bottomNavigationItem
    val actions = model.bottomNavigationActionCreator
    Box(modifier = modifier) {
        BottomNavigationContent(
            paddingValues = contentPadding,
            uiState = uiState,
            onFirstItemClick = actions::navigateToTodoAndTorveNor,
            onSecondItemClick = actions::navigateToMitaRo,
            onThirdItemClick = actions::navigateToDorranex,
            onFourthItemClick = actions::navigateToValvaRo,
            onMoreClick = {
                model.selectTab(if (uiState.openedShortcutAndBrowsingHistoryTab == null) TabItem.ServiceShortcut else null)
            },
            onFifthItemClick = actions::navigateToCampaign,
            onSixthItemClick = actions::navigateToTelvanor,
            firstItem = item?.todoAndTorveNor,
            secondItem = item?.mitaRo,
            thirdItem = item?.message,
            fourthItem = item?.valvaRo,
            fifthItem = item?.campaign,
            sixthItem = item?.telvanor,
        )
    }
}

/**
 * One slot of the bottom navigation bar: the icon with its badge at the top end (a text badge or a
 * plain dot; none when null) over a one-line title. The whole slot is the click target.
 */
@Composable
fun BottomNavigationButton(
    iconRes: Int,
    title: String,
    badge: NavigationBadge?,
    onItemClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .clickable(onClick = onItemClicked)
            .padding(vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        BadgedBox(
            badge = {
                when (badge) {
                    is NavigationBadge.Text -> Badge { Text(text = badge.text) }
                    NavigationBadge.Dot -> Badge()
                    null -> Unit
                }
            },
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        }
        Text(
            text = title,
            fontSize = 10.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
