/*
 * Draws one ranking entry as a row with the bold rank number and then the title. The tap handler,
 * minimum height and padding are all set on the row.
 */
package com.m3.app.android.feature.covid19.top.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.covid19.model.RankingItem

/**
 * A ranking row: the rank, then the title, tappable across the whole row.
 */
@Composable
internal fun TopRankingListItem(
    item: RankingItem,
    rank: Int,
    onClick: () -> Unit,
) {
    // clickable is applied before padding, so taps on the padding count. The 60dp minimum from
    // heightIn includes the padding. Both texts are centred vertically, with 8dp between them.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .heightIn(min = 60.dp)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The rank comes from the caller, not from item, and is printed as given.
        Text(
            text = rank.toString(),
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
        )
        // Long titles stop after two lines with an ellipsis, so the row never grows past two lines
        // of title.
        Text(
            text = item.title,
            fontWeight = FontWeight.W500,
            fontSize = 16.sp,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
