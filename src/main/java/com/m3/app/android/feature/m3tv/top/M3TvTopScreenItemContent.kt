/*
 * Draws the row at one index of the effect list: a customize area, whose appear handling is tied
 * to the shared onAppearKey, or an M3TV list item. Either one is followed by a thin divider.
 */
package com.m3.app.android.feature.m3tv.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeAreaContent
import com.m3.app.android.domain.m3tv.model.M3TvItem
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.modifier.onAppear

@Composable
internal fun LazyItemScope.M3TvTopScreenItemContent(
    items: List<M3TvTopEffect>,
    index: Int,
    onAppearKey: MutableState<Int>,
    onAppearCustomizeArea: (CustomizeAreaContent) -> Unit,
    onClickCustomizeArea: (CustomizeAreaContent) -> Unit,
    onClickListItem: (M3TvItem) -> Unit,
    onAppearListItem: (M3TvItem) -> Unit,
) = items[index].let { effect ->
    when (effect) {
        is M3TvTopEffect.CustomizeAreaItem -> {
            val customizeArea = effect.customizeArea
            // Passes the current onAppearKey value to onAppear, so the appear handling of this
            // area is tied to that key; M3TvTopScreenOnAppearKeyUpdate sets it to the category
            // id's hash.
            CustomizeArea(
                customizeArea = customizeArea,
                onClick = { onClickCustomizeArea(customizeArea) },
                modifier = Modifier
                    .onAppear(onAppearKey.value) { onAppearCustomizeArea(customizeArea) },
            )
        }
        is M3TvTopEffect.ListItem -> M3TvListItem(
            listItem = effect.item,
            onClick = { onClickListItem(effect.item) },
            onAppear = { onAppearListItem(effect.item) },
        )
        else -> {}
    }
    // The divider sits outside the when, so it follows every row, including one of an effect kind
    // that draws nothing.
    Divider(
        thickness = 0.5.dp,
    )
}
