/*
 * Lays out a white row of navigation slots in a fixed order: two swappable slots, the circular
 * more button, then two fixed slots. Each labelled slot takes an equal weight of the width, while
 * the more button sizes itself from the row height. Labels fall back to string resources when the
 * matching BottomNavigationService is null, and text badges come from its badgeLabel. Which
 * service fills the first two slots depends on fields of uiState.bottomNavigationItem.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.bottomnavigation.BottomNavigationService
import com.m3.app.android.feature.common.R

@Composable
fun BottomNavigationContent(
    paddingValues: PaddingValues,
    uiState: BottomNavigationUiState,
    onFirstItemClick: () -> Unit,
    onSecondItemClick: () -> Unit,
    onThirdItemClick: () -> Unit,
    onFourthItemClick: () -> Unit,
    onMoreClick: () -> Unit,
    onFifthItemClick: () -> Unit,
    onSixthItemClick: () -> Unit,
    firstItem: BottomNavigationService? = null,
    secondItem: BottomNavigationService? = null,
    thirdItem: BottomNavigationService? = null,
    fourthItem: BottomNavigationService? = null,
    fifthItem: BottomNavigationService? = null,
    sixthItem: BottomNavigationService? = null
) {
    // IntrinsicSize.Min makes the row as tall as its tallest child's minimum intrinsic height,
    // which gives the more button's fillMaxHeight a bounded height to fill. The system-bar padding
    // comes after the background, so the white also extends under the inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(Color.White)
            .padding(paddingValues)
    ) {
        // A null mitaRo, or a null bottomNavigationItem, shows the home slot; otherwise
        // the first slot becomes the pharmacist column and uses secondItem and onSecondItemClick.
        if (uiState.bottomNavigationItem?.mitaRo == null) {
            // Home slot: when firstItem is null, the title is the home string and no badge is
            // shown.
            BottomNavigationButton(
                iconRes = R.drawable.ic_icons_outline_48_uchi1,
                title = firstItem?.title ?: stringResource(R.string.bottom_navigation_bar_home),
                badge = firstItem?.badgeLabel?.let { NavigationBadge.Text(it) },
                onItemClicked = onFirstItemClick,
                modifier = Modifier.weight(1f)
            )
        } else {
            // The badge is null whenever secondItem or its badgeLabel is null; a label such as "3"
            // becomes NavigationBadge.Text("3").
            BottomNavigationButton(
                iconRes = R.drawable.ic_icons_outline_48_kopara,
                title = secondItem?.title ?: stringResource(R.string.bottom_navigation_bar_pharmacist_column),
                badge = secondItem?.badgeLabel?.let { NavigationBadge.Text(it) },
                onItemClicked = onSecondItemClick,
                modifier = Modifier.weight(1f)
            )
        }
        // Same swap for the second slot, keyed on valvaRo: null shows thirdItem, non-null
        // shows fourthItem.
        if (uiState.bottomNavigationItem?.valvaRo == null) {
            BottomNavigationButton(
                iconRes = R.drawable.ic_icons_outline_48_nayami,
                title = thirdItem?.title ?: stringResource(R.string.bottom_navigation_bar_hospital_pharmacist),
                badge = thirdItem?.badgeLabel?.let { NavigationBadge.Text(it) },
                onItemClicked = onThirdItemClick,
                modifier = Modifier.weight(1f)
            )
        } else {
            BottomNavigationButton(
                iconRes = R.drawable.ic_icons_outline_48_kaigo,
                title = fourthItem?.title ?: stringResource(R.string.pharmacist_career),
                badge = fourthItem?.badgeLabel?.let { NavigationBadge.Text(it) },
                onItemClicked = onFourthItemClick,
                modifier = Modifier.weight(1f)
            )
        }
        // The more button shows as selected whenever openedShortcutAndBrowsingHistoryTab is
        // non-null. It has no weight, so its width equals the row height through its square aspect
        // ratio.
        BottomNavigationIconButton(
            modifier = Modifier
                .fillMaxHeight()
                .padding(4.dp),
            onClick = onMoreClick,
            selected = uiState.openedShortcutAndBrowsingHistoryTab != null
        )
        // Unlike the other slots, this badge ignores fifthItem's badgeLabel and shows a dot only
        // when isCampaignBadgeVisible is true; fifthItem supplies only the title.
        BottomNavigationButton(
            iconRes = R.drawable.ic_icons_outline_48_okusuri,
            title = fifthItem?.title ?: stringResource(R.string.bottom_navigation_bar_medication),
            badge = if (uiState.isCampaignBadgeVisible) NavigationBadge.Dot else null,
            onItemClicked = onFifthItemClick,
            modifier = Modifier.weight(1f)
        )
        BottomNavigationButton(
            iconRes = R.drawable.ic_icons_outline_48_history,
            title = sixthItem?.title ?: stringResource(R.string.bottom_navigation_bar_my_page),
            badge = sixthItem?.badgeLabel?.let { NavigationBadge.Text(it) },
            onItemClicked = onSixthItemClick,
            modifier = Modifier.weight(1f)
        )
    }
}
