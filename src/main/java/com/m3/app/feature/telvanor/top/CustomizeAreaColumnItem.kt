/*
 * Lazy list row that shows one CustomizeArea as a card, with a divider inset 16dp from the start,
 * stacked in a Column. Tapping the card reports the area to onCustomizeAreaSelect, and the
 * onAppear modifier reports it to onCustomizeAreaEdit. It lays out the same content as
 * CustomizeAreaItem, but wrapped in a Column.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.CustomizeAreaCard
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.domain.customizearea.CustomizeArea
import app.ui.ColoredDivider
import lazyitems.LazyItemContent

class CustomizeAreaColumnItem(
    private val index: Int,
    private val onCustomizeAreaEdit: (CustomizeArea) -> Unit,
    private val customizeArea: CustomizeArea,
    private val onCustomizeAreaSelect: (CustomizeArea) -> Unit
) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        Column {
            // The item index serves as the key for the card's modifier callback.
            val customizeAreaCardModifier = Modifier
                .onAppear(key = index) { onCustomizeAreaEdit(customizeArea) }

            // Both callbacks get the customizeArea captured at construction, not a value taken
            // from the card.
            CustomizeAreaCard(
                customizeArea = customizeArea,
                onClick = { onCustomizeAreaSelect(customizeArea) },
                modifier = customizeAreaCardModifier
            )
            ColoredDivider(
                modifier = Modifier
                    .padding(start = 16.dp)
            )
        }
    }


}
