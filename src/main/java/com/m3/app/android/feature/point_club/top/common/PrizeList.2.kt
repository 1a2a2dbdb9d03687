/*
 * Adds prize rows and their header to a lazy list: prizeList splits the prizes into pairs so each
 * lazy item is one row of up to two equally wide cards, and prizeListHeader adds a single header
 * item. A click on a card reaches the caller's handler with that prize.
 */
package com.m3.app.android.feature.point_club.top.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R as AppR
import com.m3.app.android.domain.point_club.model.PickupPrize
import com.m3.app.android.feature.common.compose.component.CategoryHeader

/**
 * The key function gets a whole pair, not a single prize, and must give each pair a distinct value
 * because a lazy list rejects duplicate keys; five prizes, for example, make three items of sizes
 * 2, 2 and 1.
 */
fun LazyListScope.prizeList(
    prizes: List<PickupPrize>,
    key: (List<PickupPrize>) -> Any,
    onClickPrize: (PickupPrize) -> Unit
) {
    items(
        items = prizes.chunked(2),
        key = key,
        itemContent = { prizes ->
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.padding(start = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                prizes.forEach {
                    PrizeItem(
                        modifier = Modifier.weight(1f),
                        prize = it,
                        onClickPrize = {
                            onClickPrize(it)
                        }
                    )
                }
                // Keeps a lone prize in the last row at half width.
                if (prizes.size % 2 == 1) Spacer(modifier = Modifier.weight(1f))
            }
        }
    )
}

fun LazyListScope.prizeListHeader(
    key: String
) {
    item(key = key) {
        CategoryHeader(text = stringResource(AppR.string.point_club_prizes_text1))
    }
}
