/*
 * Lazy list row for a TopItem.NotEntered: an action point section that takes the item's
 * actionPoint as its maximum and onClick as its all-entry action, padded 16dp at the sides, 12dp
 * on top and 16dp below, then a divider.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ColoredDivider
import lazyitems.LazyItemContent

class ActionPointColumnItem(
    private val item: TopItem.NotEntered,
    private val onClick: () -> Unit
) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        Column {
            ActionPointSection(
                maxActionPoint = item.actionPoint,
                onClickAllEntry = onClick,
                modifier = Modifier
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp)
            )
            ColoredDivider()
        }
    }

}
